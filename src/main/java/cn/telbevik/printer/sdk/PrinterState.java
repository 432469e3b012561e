/*
 * Pairs each status byte a printer reports with a Chinese description. The low values combine
 * single conditions as bits: 0x01 cover open, 0x02 paper jam, 0x04 out of paper and 0x08 no
 * ribbon, so 0x0B = 0x08|0x02|0x01 means cover open, jam and no ribbon. Only the listed
 * combinations have constants.
 */
package cn.telbevik.printer.sdk;

public enum  PrinterState {
    TSC_STATE_NORMAL_00((byte)0x00, "打印机连接正常"),

    TSC_STATE_COVER_OPEN_01((byte)0x01, "打印机开盖"),

    TSC_STATE_PAPER_JAM_02((byte)0x02, "打印机卡纸"),

    TSC_STATE_COVER_OPEN_PAPER_JAM_03((byte)0x03, "打印机卡纸、开盖"),

    TSC_STATE_PAPER_LACK_04((byte)0x04, "打印机缺纸"),

    TSC_STATE_COVER_OPEN_PAPER_LACK_05((byte)0x05, "打印机开盖、缺纸"),

    TSC_STATE_CARBON_LACK_08((byte)0x08, "打印机无碳带"),

    TSC_STATE_COVER_OPEN_CARBON_LACK_09((byte)0x09, "打印机开盖、无碳带"),

    TSC_STATE_PAPER_JAM_CARBON_LACK_0A((byte)0x0A, "打印机卡纸、无碳带"),

    TSC_STATE_COVER_OPEN_PAPER_JAM_CARBON_LACK_0B((byte)0x0B, "打印机开盖、卡纸、无碳带"),

    TSC_STATE_PAPER_LACK_CARBON_LACK_0C((byte)0x0C, "打印机缺纸、无碳带"),

    TSC_STATE_COVER_OPEN_PAPER_LACK_CARBON_LACK_0D((byte)0x0D, "打印机开盖、缺纸、无碳带"),

    TSC_STATE_PRINT_PAUSE_10((byte)0x10, "打印机暂停打印"),

    TSC_STATE_PRINTING_20((byte)0x20, "打印机正在打印"),

    /**
     * The cast wraps 0x80 into a signed byte, so getState() returns -128 for this constant.
     */
    TSC_STATE_ERR_OCCURS_80((byte)0x80, "打印机出错"),
    ;


    private final byte state;

    private final String desc;

    PrinterState (byte state, String desc) {
        this.state = state;
        this.desc = desc;
    }

    public String getDesc() {
        return this.desc;
    }

    public byte getState() {
        return this.state;
    }
}
