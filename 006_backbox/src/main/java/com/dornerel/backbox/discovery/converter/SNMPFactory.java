/*
 * Translates SNMP settings into what the trap-sending side needs. Protocol names become snmp4j OID
 * constants, and a version number selects one of three ISendTrapSnmp senders. The senders come
 * from Spring by qualifier. initialize fills any field still null by constructing the sender
 * directly, and SnmpVersionConverter then returns whatever each field holds.
 */
package com.dornerel.backbox.discovery.converter;

import com.dornerel.backbox.ISendTrapSnmp;
import com.dornerel.backbox.SendTrapSnmpVersion1;
import com.dornerel.backbox.SendTrapSnmpVersion2;
import com.dornerel.backbox.SendTrapSnmpVersion3;

import org.snmp4j.security.AuthMD5;
import org.snmp4j.security.AuthSHA;
import org.snmp4j.security.Priv3DES;
import org.snmp4j.security.PrivAES128;
import org.snmp4j.security.PrivAES192;
import org.snmp4j.security.PrivAES256;
import org.snmp4j.security.PrivDES;
import org.snmp4j.smi.OID;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Component;

@Component
public class SNMPFactory {

    /**
     * Null unless injected or set by initialize; a null field makes SnmpVersionConverter return
     * null for that version.
     */
    @Autowired
    @Qualifier("snmpVersion1")
    ISendTrapSnmp snmpWalkVersion1;

    @Autowired
    @Qualifier("snmpVersion2c")
    ISendTrapSnmp snmpWalkVersion2c;

    @Autowired
    @Qualifier("snmpVersion3")
    ISendTrapSnmp snmpWalkVersion3;

    /**
     * Builds the AuthenticationProtocol
     * @param protocol
     * @return
     */
    public static OID buildAuthenticationProtocolSNMP(String protocol) {
        // Checked first because switching on a null String throws NullPointerException. Any other
        // unmatched name also yields null, since the switch has no default case.
        if (protocol == null) {
            return null;
        }
        OID oid = null;
        // Matching is exact and case-sensitive: "SHA" gives AuthSHA.ID, while "sha" or "SHA256"
        // gives null.
        switch(protocol) {
            case "MD5":
                oid = AuthMD5.ID;
                break;
            case "SHA":
                oid = AuthSHA.ID;
                break;
        }
        return oid;
    }

    /**
     * Builds the PrivacyProtocol
     * @param privacyProtocol
     * @return
     */
    public static OID buildPrivacyProtocolSNMP(String privacyProtocol) {
        if (privacyProtocol == null) {
            return null;
        }
        OID oid = null;
        // Five names are recognised, exactly as written; "AES" alone or "aes128" falls through and
        // returns null.
        switch(privacyProtocol) {
            case "AES128":
                oid = PrivAES128.ID;
                break;
            case "3DES":
                oid = Priv3DES.ID;
                break;
            case "AES192":
                oid = PrivAES192.ID;
                break;
            case "AES256":
                oid = PrivAES256.ID;
                break;
            case "DES":
                oid = PrivDES.ID;
                break;
        }
        return oid;
    }
    /**
     * Only null fields are filled, so injected senders are kept. A constructor that throws is
     * ignored and leaves its field null.
     */
    public void initialize(){

        if(snmpWalkVersion1 ==null){
            try{
                snmpWalkVersion1 =new SendTrapSnmpVersion1();
            }catch (Exception er){
              //do nothing
            }
        }
        if(snmpWalkVersion2c ==null){
            try{
                snmpWalkVersion2c =new SendTrapSnmpVersion2();
            }catch (Exception er){
                //do nothing
            }
        }
        if(snmpWalkVersion3 ==null){
            try{
                snmpWalkVersion3 =new SendTrapSnmpVersion3();
            }catch (Exception er){
                //do nothing
            }
        }
    }

    /**
     * SNMPVersion converter
     * @param version
     * @return
     */
    public ISendTrapSnmp SnmpVersionConverter(int version) {
        ISendTrapSnmp returnVal;
        // 2 maps to the v2c sender; 0, 4 or any other number gives null, so callers must check the
        // result.
        switch (version)
        {
            case 1: {
                returnVal = snmpWalkVersion1;
                break;
            }
            case 2: {
                returnVal = snmpWalkVersion2c;
                break;
            }
            case 3: {
                returnVal = snmpWalkVersion3;
                break;
            }
            default: {
                returnVal=null;
                break;
            }
        }
        return returnVal;
    }

}
