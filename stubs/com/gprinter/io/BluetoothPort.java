/*
 * Stand-in for the gprinter SDK's Bluetooth SPP port (the SDK is not served, and a label printer is
 * a device): openPort links to a simulated TSPL label printer in this process instead of a radio
 * socket, at any well-formed Bluetooth address. The printer keeps every byte it is sent in
 * {@link #received} and answers each status query ESC ! ? (1B 21 3F) with the status byte
 * {@link #status} (0x00 ready, 0x01 cover open, 0x02 paper jam, 0x04 no paper, 0x08 no ribbon, 0x10
 * paused, 0x20 printing, 0x80 error; flags combine), which the port's input stream then delivers.
 */
package com.gprinter.io;

import android.bluetooth.BluetoothAdapter;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;
import java.util.concurrent.LinkedBlockingQueue;

public class BluetoothPort {

    /** Everything the simulated printer received, in order. */
    public static final ByteArrayOutputStream received = new ByteArrayOutputStream();

    /** The status byte the simulated printer answers a status query with. */
    public static volatile int status = 0x00;

    private static final int CLOSED = -1;

    private final String address;
    private final LinkedBlockingQueue<Integer> replies = new LinkedBlockingQueue<>();
    private volatile boolean open;

    private final InputStream input = new InputStream() {
        @Override
        public int read() throws IOException {
            try {
                int b = replies.take();
                if (b == CLOSED) {
                    replies.add(CLOSED);
                    throw new IOException("port closed");
                }
                return b;
            } catch (InterruptedException e) {
                throw new IOException(e);
            }
        }

        @Override
        public int read(byte[] buffer, int offset, int length) throws IOException {
            if (length == 0) {
                return 0;
            }
            buffer[offset] = (byte) read();
            int n = 1;
            Integer next;
            while (n < length && (next = replies.peek()) != null && next != CLOSED) {
                buffer[offset + n++] = (byte) (int) replies.poll();
            }
            return n;
        }
    };

    public BluetoothPort(String address) {
        this.address = address;
    }

    public boolean openPort() {
        // Only the address's form is checked, so an unreachable printer still opens. The SDK opens
        // a radio socket and fails when it can't reach one.
        open = BluetoothAdapter.checkBluetoothAddress(address);
        return open;
    }

    public void closePort() {
        open = false;
        replies.add(CLOSED);
    }

    public InputStream getInputStream() {
        return input;
    }

    public void writeDataImmediately(Vector<Byte> data) throws IOException {
        byte[] bytes = new byte[data.size()];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = data.get(i);
        }
        writeData(bytes);
    }

    public void writeData(byte[] data) throws IOException {
        if (!open) {
            throw new IOException("port not open");
        }
        synchronized (received) {
            received.write(data, 0, data.length);
        }
        // A status query is matched within a single write only, so one split across two writes
        // gets no reply here, though a real printer reads the stream as a whole.
        for (int i = 0; i + 2 < data.length; i++) {
            if (data[i] == 0x1b && data[i + 1] == 0x21 && data[i + 2] == 0x3f) {
                replies.add(status & 0xff);
            }
        }
    }
}
