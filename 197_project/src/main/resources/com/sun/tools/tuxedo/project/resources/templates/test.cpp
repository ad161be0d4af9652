/*
 * ${name}: test client of the service ${serviceName} of ${serverName}.
 */

#include <stdlib.h>
#include <iostream>
#include "osoa/sca/sca.h"
#include "${interfaceHeader}"

using namespace std;
using namespace osoa::sca;
using namespace commonj::sdo;

${testFunctions!}
int main(int argc, char** argv) {
    cout << "%SUITE_STARTING% ${name}" << endl;
    cout << "%SUITE_STARTED%" << endl;

${testCalls!}
    cout << "%SUITE_FINISHED% time=0" << endl;
    return (EXIT_SUCCESS);
}
