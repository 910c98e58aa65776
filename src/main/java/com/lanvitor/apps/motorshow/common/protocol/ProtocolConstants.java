package com.lanvitor.apps.motorshow.common.protocol;

public class ProtocolConstants {

    public static final String ROUTE_GOTO_MAIN = "delta://open/MainActivity";

    public static final String ROUTE_GOTO_HOME = "delta://open/HomeActivity";

    public static final String OPEN_GPS = "delta://open/getGPS"; //获取经纬度的协议
}
