// Stand-in for the ad service SDK: one network request.
package com.opos.cmn.an.net;

import java.util.Map;

import javax.net.ssl.SSLSocketFactory;

public final class f {
    /** url */
    public String a_4;
    /** connect timeout, ms */
    public int b;
    /** method, "GET" or "POST" */
    public String c = "GET";
    /** body */
    public byte[] d;
    /** read timeout, ms */
    public int e;
    /** content type */
    public String f_3;
    /** headers */
    public Map<String, String> g;
    /** follow redirects */
    public boolean h = true;
    /** socket factory for https, or null */
    public SSLSocketFactory i;
}
