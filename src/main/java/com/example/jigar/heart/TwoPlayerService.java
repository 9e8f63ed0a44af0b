/*
 * Keeps a single RFCOMM link between two phones for the two-player game. start() opens a server
 * socket on an accept thread, and connect() dials a device on a connect thread. Whichever succeeds
 * first hands its socket to connected(), which shuts the other threads down and starts a reading
 * thread that posts each chunk it receives to the handler. The state and the three thread fields
 * are read and changed under the service's lock. Each thread checks that it is still the current
 * one before acting, so a thread that has been replaced closes its socket and exits quietly.
 */
package com.example.jigar.heart;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothServerSocket;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.UUID;

/**
 * The Bluetooth link of the two-player game. It listens for the other phone, connects to it and
 * carries the game's messages both ways over RFCOMM, reporting to MultiPlayer's Handler. Both
 * phones use the same service name and UUID. Listening, connecting and reading run on their own
 * threads.
 */
public class TwoPlayerService {

    /**
     * The connecting phone finds the listener by an SDP lookup of this UUID, so both values must
     * match on the two sides.
     */
    private static final String NAME = "HeartsTwoPlayer";
    private static final UUID GAME_UUID = UUID.fromString("22fc28eb-9c28-4e3f-a5cb-8f0397dc6819");

    // States as MultiPlayer reads them
    static final int STATE_NONE = 0;
    static final int STATE_LISTEN = 1;
    static final int STATE_CONNECTING = 2;
    static final int STATE_CONNECTED = 3;

    private final BluetoothAdapter adapter;
    private final Handler handler;
    /**
     * Changed only through setState, so every change is also posted to the handler.
     */
    private int state = STATE_NONE;
    private AcceptThread acceptThread;
    private ConnectThread connectThread;
    private ConnectedThread connectedThread;

    public TwoPlayerService(Context context, Handler handler) {
        adapter = BluetoothAdapter.getDefaultAdapter();
        this.handler = handler;
    }

    private synchronized void setState(int newState) {
        state = newState;
        // arg1 carries the new state and arg2 is unused.
        handler.obtainMessage(MultiPlayer.MESSAGE_STATE_CHANGE, newState, -1).sendToTarget();
    }

    public synchronized int getState() {
        return state;
    }

    /**
     * Waits for the other phone to connect.
     */
    public synchronized void start() {
        // Any pending dial and any open link are dropped before listening. A running accept thread
        // is kept, so its server socket is reused.
        stopConnecting();
        stopConnected();
        if (acceptThread == null) {
            try {
                acceptThread = new AcceptThread(adapter.listenUsingRfcommWithServiceRecord(NAME, GAME_UUID));
            } catch (IOException e) {
                setState(STATE_NONE);
                return;
            }
            acceptThread.start();
        }
        setState(STATE_LISTEN);
    }

    /**
     * Connects to the other phone, dropping any link or attempt under way.
     */
    public synchronized void connect(BluetoothDevice device) {
        // A dial under way is cancelled only in STATE_CONNECTING. The accept thread is left
        // running, so this phone can still be reached while it dials.
        if (state == STATE_CONNECTING) stopConnecting();
        stopConnected();
        connectThread = new ConnectThread(device);
        connectThread.start();
        setState(STATE_CONNECTING);
    }

    /**
     * Runs under the lock, called from the accept or connect thread. It stops all three threads,
     * so at most one link exists.
     */
    private synchronized void connected(BluetoothSocket socket, BluetoothDevice device) {
        stopConnecting();
        stopConnected();
        stopListening();
        try {
            connectedThread = new ConnectedThread(socket);
        } catch (IOException e) {
            close(socket);
            // With both thread fields now null, fail() restarts listening after posting the toast.
            fail("Unable to connect device");
            return;
        }
        connectedThread.start();
        setState(STATE_CONNECTED);

        Message msg = handler.obtainMessage(MultiPlayer.MESSAGE_DEVICE_NAME);
        Bundle bundle = new Bundle();
        // Falls back to the address when the device reports no name.
        bundle.putString(MultiPlayer.DEVICE_NAME, device.getName() == null ? device.getAddress() : device.getName());
        msg.setData(bundle);
        handler.sendMessage(msg);
    }

    /**
     * Closes every socket and thread.
     */
    public synchronized void stop() {
        stopConnecting();
        stopConnected();
        stopListening();
        setState(STATE_NONE);
    }

    /**
     * Sends bytes to the other phone; nothing is sent unless connected.
     */
    public void write(byte[] out) {
        // The lock is held only to read the state and the thread. The write itself happens outside
        // the lock so a blocked write cannot stall other synchronized calls, and the local copy
        // survives the field being cleared meanwhile.
        ConnectedThread link;
        synchronized (this) {
            if (state != STATE_CONNECTED) return;
            link = connectedThread;
        }
        link.write(out);
    }

    private void stopConnecting() {
        if (connectThread != null) {
            // Closing the socket makes a blocked connect() throw. The thread then finds it is no
            // longer current and exits without reporting a failure.
            close(connectThread.socket);
            connectThread = null;
        }
    }

    private void stopConnected() {
        if (connectedThread != null) {
            // Closing the socket makes a blocked read throw, and the reader exits silently because
            // it is no longer current.
            close(connectedThread.socket);
            connectedThread = null;
        }
    }

    private void stopListening() {
        if (acceptThread != null) {
            try {
                // Closing the server socket makes accept() throw, which ends the AcceptThread.
                acceptThread.serverSocket.close();
            } catch (IOException ignored) {
            }
            acceptThread = null;
        }
    }

    private static void close(BluetoothSocket socket) {
        try {
            if (socket != null) socket.close();
        } catch (IOException ignored) {
        }
    }

    /**
     * Tells the player why the link is gone and listens again.
     */
    private void fail(String text) {
        // The toast is posted before the lock is taken. Listening restarts only if no new dial or
        // link has started since.
        Message msg = handler.obtainMessage(MultiPlayer.MESSAGE_TOAST);
        Bundle bundle = new Bundle();
        bundle.putString(MultiPlayer.TOAST, text);
        msg.setData(bundle);
        handler.sendMessage(msg);
        synchronized (this) {
            if (connectThread != null || connectedThread != null) return; // a new link is under way
            setState(STATE_NONE);
            // setState(STATE_NONE) is followed by start(), which sets STATE_LISTEN. Re-entering
            // the lock here is allowed because Java monitors are reentrant.
            start();
        }
    }

    private class AcceptThread extends Thread {
        final BluetoothServerSocket serverSocket;

        AcceptThread(BluetoothServerSocket serverSocket) {
            this.serverSocket = serverSocket;
        }

        public void run() {
            while (true) {
                BluetoothSocket socket;
                try {
                    socket = serverSocket.accept();
                } catch (IOException e) {
                    return; // closed by stop() or by a connection
                }
                synchronized (TwoPlayerService.this) {
                    // This thread has been replaced or stopped, so the incoming socket is refused.
                    if (acceptThread != this) {
                        close(socket);
                        return;
                    }
                    // An incoming connection is also taken while this phone is dialing, and
                    // connected() then cancels the dial.
                    if (state == STATE_LISTEN || state == STATE_CONNECTING) {
                        connected(socket, socket.getRemoteDevice());
                        return;
                    }
                    close(socket);
                }
            }
        }
    }

    private class ConnectThread extends Thread {
        final BluetoothDevice device;
        BluetoothSocket socket;

        ConnectThread(BluetoothDevice device) {
            this.device = device;
        }

        public void run() {
            try {
                socket = device.createRfcommSocketToServiceRecord(GAME_UUID);
                // Discovery is cancelled before connecting because an ongoing discovery slows a
                // connection attempt.
                adapter.cancelDiscovery();
                socket.connect();
            } catch (IOException e) {
                // socket is still null if createRfcommSocketToServiceRecord threw, which close()
                // tolerates.
                close(socket);
                synchronized (TwoPlayerService.this) {
                    // Only the current attempt reports a failure; an attempt that was cancelled or
                    // replaced exits quietly.
                    if (connectThread != this) return;
                    connectThread = null;
                }
                fail("Unable to connect device");
                return;
            }
            synchronized (TwoPlayerService.this) {
                if (connectThread != this) {
                    close(socket);
                    return;
                }
                // The field is cleared before connected(), whose stopConnecting() would otherwise
                // close the socket that was just opened.
                connectThread = null;
                connected(socket, device);
            }
        }
    }

    private class ConnectedThread extends Thread {
        final BluetoothSocket socket;
        private final InputStream in;
        private final OutputStream out;

        ConnectedThread(BluetoothSocket socket) throws IOException {
            this.socket = socket;
            in = socket.getInputStream();
            out = socket.getOutputStream();
        }

        public void run() {
            byte[] buffer = new byte[1024];
            while (true) {
                int bytes;
                try {
                    bytes = in.read(buffer);
                    // read returns -1 at end of stream, which is treated like a lost link.
                    if (bytes < 0) throw new IOException("end of stream");
                } catch (IOException e) {
                    synchronized (TwoPlayerService.this) {
                        if (connectedThread != this) return;
                        connectedThread = null;
                    }
                    fail("Device connection was lost");
                    return;
                }
                handler.obtainMessage(MultiPlayer.MESSAGE_READ, bytes, -1, Arrays.copyOf(buffer, bytes)).sendToTarget();
            }
        }

        void write(byte[] bytes) {
            try {
                out.write(bytes);
                out.flush();
                // The posted object is the caller's array itself, not a copy.
                handler.obtainMessage(MultiPlayer.MESSAGE_WRITE, -1, -1, bytes).sendToTarget();
            } catch (IOException ignored) {
                // a broken link is reported by the reading thread
            }
        }
    }
}
