# two views
VIEW EMPLOYEE
# type  cname   fbname  count   flag    size    null
long    ID      EMP_ID  1       -       -       0
string  NAME    EMP_NAME 1      -       30      -
END

VIEW DEPT
short   NO      DEPT_NO 1       -       -       0
carray  LABEL   -       2       -       10      -
END
