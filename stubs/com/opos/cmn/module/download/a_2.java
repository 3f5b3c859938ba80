// Stand-in for the ad service SDK: one file download.
package com.opos.cmn.module.download;

public final class a_2 {
    /** the request */
    public com.opos.cmn.an.net.f a_4;
    /** file to save to */
    public String b;
    /** resume a partial file */
    public boolean c;
    /** expected md5, or null */
    public String d;
    /** expected size, or 0 */
    public long e;
    /** retries */
    public int f;
    /** wifi only */
    public boolean g;
}
