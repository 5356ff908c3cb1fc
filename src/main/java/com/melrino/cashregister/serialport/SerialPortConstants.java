package com.melrino.cashregister.serialport;

/**
 * 串口数据传输时每个字节的信息
 */
public class SerialPortConstants {

    /**串口数据*/
    public static int Head_ONE_BYTE = 0x0A0D;//第一个字节  0x0D 10进制是 13

    /**
     * Same packed value as Head_ONE_BYTE: low byte 0x0D, high byte 0x0A.
     */
    public static int Head_TWO_BYTE = 0x0A0D;//第二个字节  0x0A 10进制是 10

    /**
     * Two bytes, each 0x20, for positions three and four.
     */
    public static int INTERVAL_BYTE = 0x2020; //第三四个字节


}
