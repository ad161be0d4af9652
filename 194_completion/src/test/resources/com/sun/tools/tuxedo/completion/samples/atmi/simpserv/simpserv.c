#include <atmi.h>

void TOUPPER(TPSVCINFO *rqst)
{
    tpreturn(TPSUCCESS, 0, rqst->data, 0L, 0);
}
