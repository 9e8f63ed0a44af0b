/*
 * Lets the player pick a Bluetooth device to connect to. Bonded devices are listed as soon as the
 * screen opens, and the Scan button starts discovery, whose results arrive through a broadcast
 * receiver that is registered in onCreate and unregistered in onDestroy. Both lists share one
 * click listener, which reads the address back out of the tapped row's text and finishes the
 * activity with it.
 */
package com.example.jigar.heart;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

/**
 * Lists the paired devices and those a scan finds. A tap returns RESULT_OK with the device's
 * address in EXTRA_DEVICE_ADDRESS; Back returns RESULT_CANCELED.
 */
public class DeviceListActivity extends Activity {

    /**
     * Key of the result extra that carries the picked device's address.
     */
    public static final String EXTRA_DEVICE_ADDRESS = "device_address";

    private BluetoothAdapter mBtAdapter;
    /**
     * Filled by the receiver during a scan and emptied when a new scan starts.
     */
    private ArrayAdapter<String> mNewDevices;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.device_list);
        // Preset so that leaving without a tap reports RESULT_CANCELED; the click listener
        // replaces it with RESULT_OK.
        setResult(Activity.RESULT_CANCELED);

        ArrayAdapter<String> paired = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
        mNewDevices = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
        ListView pairedList = (ListView) findViewById(R.id.paired_devices);
        pairedList.setAdapter(paired);
        pairedList.setOnItemClickListener(mDeviceClickListener);
        ListView newList = (ListView) findViewById(R.id.new_devices);
        newList.setAdapter(mNewDevices);
        newList.setOnItemClickListener(mDeviceClickListener);

        Button scan = (Button) findViewById(R.id.button_scan);
        scan.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                setTitle(R.string.scanning);
                mNewDevices.clear();
                // A running discovery is cancelled first so the new one starts fresh, and the list
                // is cleared so results from an earlier scan do not remain.
                if (mBtAdapter.isDiscovering()) mBtAdapter.cancelDiscovery();
                mBtAdapter.startDiscovery();
                // Hiding the button prevents a second scan from this screen.
                v.setVisibility(View.GONE);
            }
        });

        IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
        filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        // ACTION_FOUND fills the new-device list and ACTION_DISCOVERY_FINISHED restores the title;
        // the matching unregister is in onDestroy.
        registerReceiver(mReceiver, filter);

        mBtAdapter = BluetoothAdapter.getDefaultAdapter();
        for (BluetoothDevice device : mBtAdapter.getBondedDevices()) {
            // Each row is "name\naddress", the layout the click listener relies on to cut out the
            // address.
            paired.add(device.getName() + "\n" + device.getAddress());
        }
        // The placeholder has no newline, so the click listener ignores taps on it.
        if (paired.isEmpty()) paired.add(getString(R.string.none_paired));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Discovery belongs to the adapter, not this screen, so it is cancelled here or it would
        // keep running after the list closes.
        if (mBtAdapter != null) mBtAdapter.cancelDiscovery();
        unregisterReceiver(mReceiver);
    }

    private final AdapterView.OnItemClickListener mDeviceClickListener = new AdapterView.OnItemClickListener() {
        public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
            String info = ((TextView) v).getText().toString();
            // A device line ends with its 17-character address; the "none" lines have none.
            if (!info.contains("\n")) return;
            mBtAdapter.cancelDiscovery();
            Intent intent = new Intent();
            // A Bluetooth address is six two-digit hex pairs joined by five colons, which is 17
            // characters, so the last 17 characters of the row are the address.
            intent.putExtra(EXTRA_DEVICE_ADDRESS, info.substring(info.length() - 17));
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    };

    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (BluetoothDevice.ACTION_FOUND.equals(intent.getAction())) {
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                // Bonded devices are already in the paired list, so they are not listed twice.
                if (device.getBondState() != BluetoothDevice.BOND_BONDED) {
                    mNewDevices.add(device.getName() + "\n" + device.getAddress());
                }
            } else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(intent.getAction())) {
                setTitle(R.string.select_device);
                // If the scan found nothing, a placeholder without a newline is shown, which the
                // click listener ignores.
                if (mNewDevices.isEmpty()) mNewDevices.add(getString(R.string.none_found));
            }
        }
    };
}
