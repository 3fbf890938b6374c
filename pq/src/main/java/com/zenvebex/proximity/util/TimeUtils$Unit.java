/*
 * Millisecond counts for time units: SECOND is 1000 and MINUTE is 60000.
 */
package com.zenvebex.proximity.util;

public class TimeUtils$Unit {

private TimeUtils$Unit() {
}

public static final int SECOND = 1000;
public static final int MINUTE = 60 * SECOND;

}
