/*
 * Stand-in for the gprinter SDK's LabelCommand (the SDK is not served): builds a TSPL label job as
 * the bytes a TSPL label printer takes, one command line each (SIZE, GAP, REFERENCE, SET TEAR, CLS,
 * TEXT, QRCODE, PRINT, SOUND), and the status query ESC ! ?. Text goes out in GBK, the code page of
 * the printer's simplified Chinese font.
 */
package com.gprinter.command;

import java.nio.charset.Charset;
import java.util.Vector;

public class LabelCommand {

    private static final Charset GBK = Charset.forName("GBK");

    private final Vector<Byte> command = new Vector<>();

    public enum FONTMUL {
        MUL_1(1), MUL_2(2), MUL_3(3), MUL_4(4), MUL_5(5), MUL_6(6), MUL_7(7), MUL_8(8), MUL_9(9), MUL_10(10);

        public final int value;

        FONTMUL(int value) {
            this.value = value;
        }
    }

    public enum FONTTYPE {
        SIMPLIFIED_CHINESE("TSS24.BF2");

        public final String value;

        FONTTYPE(String value) {
            this.value = value;
        }
    }

    public enum ROTATION {
        ROTATION_0(0), ROTATION_90(90), ROTATION_180(180), ROTATION_270(270);

        public final int value;

        ROTATION(int value) {
            this.value = value;
        }
    }

    public enum EEC {
        LEVEL_L("L"), LEVEL_M("M"), LEVEL_Q("Q"), LEVEL_H("H");

        public final String value;

        EEC(String value) {
            this.value = value;
        }
    }

    private void add(String line) {
        for (byte b : (line + "\r\n").getBytes(GBK)) {
            command.add(b);
        }
    }

    public void addSize(int width, int height) {
        add("SIZE " + width + " mm," + height + " mm");
    }

    public void addGap(int gap) {
        add("GAP " + gap + " mm,0 mm");
    }

    public void addReference(int x, int y) {
        add("REFERENCE " + x + "," + y);
    }

    public void addTear(EscCommand.ENABLE enable) {
        add("SET TEAR " + enable.value);
    }

    public void addCls() {
        add("CLS");
    }

    public void addText(int x, int y, FONTTYPE font, ROTATION rotation, FONTMUL xScale, FONTMUL yScale, String text) {
        add("TEXT " + x + "," + y + ",\"" + font.value + "\"," + rotation.value + "," + xScale.value + ","
                + yScale.value + ",\"" + text + "\"");
    }

    public void addQRCode(int x, int y, EEC level, int cellWidth, ROTATION rotation, String data) {
        add("QRCODE " + x + "," + y + "," + level.value + "," + cellWidth + ",A," + rotation.value + ",\"" + data + "\"");
    }

    public void addPrint(int sets, int copies) {
        add("PRINT " + sets + "," + copies);
    }

    public void addSound(int level, int interval) {
        add("SOUND " + level + "," + interval);
    }

    public void addQueryPrinterStatus() {
        command.add((byte) 0x1b);
        command.add((byte) 0x21);
        command.add((byte) 0x3f);
    }

    public Vector<Byte> getCommand() {
        return command;
    }
}
