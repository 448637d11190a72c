/* Stand-in for the BaiJiaYun live-class SDK (com.baijiahulian.livecore), which no package registry serves and whose
 * live-class cloud cannot be reached: a plain local room that lets the app run. */
package com.baijiahulian.livecore.context;

public class LPConstants {

    public enum LPUserType {
        Student, Teacher
    }

    /** The kind of device a member is on. */
    public enum LPEndType {
        Android
    }
}
