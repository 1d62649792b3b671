/*
 * Background thread that drains Snapshot.pendingDownloads. While a pCloudy context is set, it
 * downloads each queued screenshot, oldest first, and moves it to its destination file. close
 * waits for the queue to empty and then interrupts the thread, so run stops at its next
 * interruption check or sleep.
 */
package com.plugin.mobility.keywords;

import com.plugin.mobility.Global;
import com.plugin.mobility.structures.pCloudyDeviceContext;
import com.valdetro.pcloudy.dto.screenshot.CaptureDeviceScreenshotDto;
import com.valdetro.pcloudy.exception.ConnectError;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Map;

public class SnapshotCollator extends Thread implements Closeable {

    public SnapshotCollator() {
    }

    @Override
    public void close() throws IOException {
        // Polls every 100 ms until run has removed every queued entry. An interrupt of the closing
        // thread stops the wait early, and the collator is interrupted either way.
        while (Snapshot.pendingDownloads.size() > 0) {
            Global.printInLogs("Waiting for " + Snapshot.pendingDownloads.size() + " snapshots to be downloaded from pCloudy.");
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                break;
            }
        }
        interrupt();
    }

    @Override
    public void run() {
        try {
            while (!isInterrupted()) {
                // handle pCloudy Context
                pCloudyDeviceContext pC = Global.pCloudyContext;
                // Global.pCloudyContext is read once per pass, so the null check and the download
                // use the same context.
                if (pC != null && Snapshot.pendingDownloads.size() > 0) {
                    Map.Entry<CaptureDeviceScreenshotDto.CaptureDeviceScreenshotResultDto, File> entry;
                    // Iterating a synchronized map needs its lock. The oldest entry stays in the
                    // map until its download finishes, which keeps close waiting.
                    synchronized (Snapshot.pendingDownloads) {
                        entry = Snapshot.pendingDownloads.entrySet().iterator().next();
                    }
                    long startTime = System.currentTimeMillis();
                    try {
                        File f = pC.connector.downloadFileFromCloud(pC.authToken, entry.getKey().filename, entry.getKey().dir);
                        Global.printInLogs("Downloaded Screenshot in " + (System.currentTimeMillis() - startTime));
                        // Replaces any existing file at the destination.
                        Files.move(f.toPath(), entry.getValue().toPath(), StandardCopyOption.REPLACE_EXISTING);
                    } catch (IOException | ConnectError e) {
                        Global.printInLogs("Error while collating snapshots", e);
                        e.printStackTrace();
                    }
                    // The entry is removed even when the download or move failed, so a failed
                    // screenshot is dropped rather than retried.
                    Snapshot.pendingDownloads.remove(entry.getKey());
                } else {
                    // Idle poll: waits one second when there is no context or nothing is queued.
                    Thread.sleep(1000);
                }
            }
        } catch (InterruptedException e) {
            // Reached only from the idle sleep. An interrupt during a download instead ends the
            // loop at the next isInterrupted check, without this message.
            System.out.println(Snapshot.pendingDownloads.size() + "   remaining to save. Discarding Collation.");
        }
    }
}
