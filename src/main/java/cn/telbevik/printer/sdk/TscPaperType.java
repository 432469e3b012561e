package cn.telbevik.printer.sdk;

/**
 * Tsc 打印机纸张类型
 */
public enum TscPaperType {

    /**
     * 纸张40/30
     * */
    TscPaperType40x30,

    /**
     * 纸张72/60
     */
    TscPaperType72x60,

}
