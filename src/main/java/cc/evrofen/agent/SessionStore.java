/*
 * Reads tunnel session records from JSON files, one per session, in a sessions directory under the
 * SDK's device storage, and converts records to JSON. loadSessions parses every regular file and
 * deletes files that cannot be parsed as a session. It also deletes files older than a cutoff
 * derived from clockOffsetSec, while still returning those records. toJson and parseSession share
 * one set of keys, and optional keys are written only when present. Elapsed times come from the
 * start, connected and stop instants, using the current time for a session with no stop time.
 */
package cc.evrofen.agent;

import cc.evrofen.common.Instant;
import app.task.TimeSpan;

import cc.lansadex.client.pro.ui.grade.ZoomPageTransformer;

import cc.evrofen.mode.Traffic;
import cc.evrofen.mode.VpnSessionInfo;
import cc.evrofen.sdk.Sdk;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.LinkedList;

import org.json.JSONException;
import org.json.JSONObject;

public final class SessionStore {
    public final ZoomPageTransformer clock;
    /**
     * Retention window in seconds. While it is null there is no cutoff, and no file is deleted for
     * its age.
     */
    public Long clockOffsetSec;

    public SessionStore (final ZoomPageTransformer clock) {
        this.clock = clock;
    }

    public final SessionRecord[] loadSessions() {
        final File sessionsDir = new File(Sdk.instance().deviceStorage().getFilesDir(), "sessions");
        // A missing directory, or a failed listing, returns null rather than an empty array, so
        // callers must handle both results.
        if (!sessionsDir.exists()) {
            return null;
        }

        final LinkedList<SessionRecord> sessions = new LinkedList<>();

        final File[] sessionFiles = sessionsDir.listFiles();
        if (sessionFiles == null) {
            return null;
        }

        final Instant cutoff;
        if (clockOffsetSec == null) {
            cutoff = null;
        } else {
            // build cutoff time
            final Instant now = ZoomPageTransformer.Companion.currentTime();
            // Example: a clockOffsetSec of 86400 puts the cutoff 86,400,000 ms, or one day, before
            // now.
            cutoff = new Instant(now.getMillis() - 1000L * clockOffsetSec);
        }

        for (final File file : sessionFiles) {
            if(file.isDirectory()) {
                continue;
            }

            String fileContent = null;
            FileInputStream sessionFileInput = null;
            try {
                sessionFileInput = new FileInputStream(file);
                // The buffer is sized from available() and filled with a single read. Any read or
                // decoding failure leaves fileContent null.
                final byte[] buffer = new byte[sessionFileInput.available()];
                sessionFileInput.read(buffer);
                fileContent = new String(buffer, "UTF-8");
            } catch (Exception e) {
                fileContent = null;
            } finally {
                if (sessionFileInput != null) {
                    try {
                        sessionFileInput.close();
                    } catch (IOException e) {
                    }
                }
            }

            // Files that could not be read are skipped and left on disk. Only parse failures cause
            // deletion.
            if (fileContent != null) {
                try {
                    final JSONObject obj = new JSONObject(fileContent);
                    final SessionRecord session = parseSession(obj);

                    if (cutoff != null) {
                        // Example with a one-day cutoff: a session that stopped two days ago has
                        // its file removed. A session that started two days ago with no stop time
                        // is removed as well.
                        final Instant sessionTime = session.stopTime == null ? session.startTime : session.stopTime;
                        // The file is deleted when the session's stop time, or its start time if
                        // it never stopped, is before the cutoff. The record is still returned.
                        if (sessionTime.isBefore(cutoff)) {
                            file.delete();
                        }
                    }

                    sessions.add(session);
                } catch (Exception e) {
                    // Any parse failure deletes the file and leaves the record out of the result.
                    // This includes a missing required key, an unknown enum name, or malformed
                    // JSON.
                    file.delete();
                }
            }
        }

        // Records are returned in directory-listing order, which File.listFiles does not define.
        return sessions.toArray(new SessionRecord[0]);
    }

    /**
     * The five required keys are written unconditionally, so traffic, startTime and startSource
     * must be non-null. Every other key is written only when its field is set.
     */
    public final JSONObject toJson(SessionRecord s) throws JSONException {
        final JSONObject obj = new JSONObject();
        obj.put("id", s.id);
        obj.put("tx-b", s.traffic.tx);
        obj.put("rx-b", s.traffic.rx);
        obj.put("start-time-ms", s.startTime.getMillis());
        obj.put("start-method", s.startSource.toString());

        if (s.deviceId != null) {
            obj.put("device-id", s.deviceId);
        }

        if (s.appSessionId != null) {
            obj.put("app-session-id", s.appSessionId);
        }

        // start-elapsed-ms is the span from start to connection. A session that never connected
        // has no such value.
        final TimeSpan startElapsed = s.connectedTime == null ? null : TimeSpan.between(s.startTime, s.connectedTime);
        if (startElapsed != null) {
            obj.put("start-elapsed-ms", startElapsed.value);
        }

        final Instant now = ZoomPageTransformer.Companion.currentTime();
        // Without a stop time the span runs to the current time, so repeated calls give growing
        // elapsed-ms values. parseSession uses this value to rebuild the stop time.
        final TimeSpan sessionElapsed = s.connectedTime == null ? null : TimeSpan.between(s.connectedTime, s.stopTime != null ? s.stopTime : now);
        if (sessionElapsed != null) {
            obj.put("elapsed-ms", sessionElapsed.value);
        }

        if (s.connectedTime != null) {
            obj.put("connected-time-ms", s.connectedTime.getMillis());
        }

        if (s.stopTime != null) {
            obj.put("stop-time-ms", s.stopTime.getMillis());
        }

        if (s.endCode != null) {
            obj.put("end-code", s.endCode.toString());
        }

        if (s.endMessage != null) {
            obj.put("end-msg", s.endMessage);
        }

        if (s.rejectBittorrent != null) {
            obj.put("reject-bittorrent", s.rejectBittorrent);
        }

        return obj;
    }

    /**
     * Required keys are start-method, id, tx-b, rx-b and start-time-ms. A missing
     * key throws JSONException, and an unknown enum name throws IllegalArgumentException.
     */
    public static SessionRecord parseSession(final JSONObject obj) throws JSONException {

        final SessionRecord s = new SessionRecord(
                VpnSessionInfo.TunnelStartSource.valueOf(obj.getString("start-method")),
                obj.getString("id"),
                obj.optString("app-session-id", null), // may be missing
                obj.optString("device-id", null), // may be missing
                new Traffic(obj.getLong("tx-b"), obj.getLong("rx-b")),
                new Instant(obj.getLong("start-time-ms"))
        );

        // Zero means absent here. A missing or non-positive connected-time-ms leaves connectedTime
        // null.
        final long startedTimeMs = obj.optLong("connected-time-ms", 0);

        if (startedTimeMs > 0) {
            s.connectedTime = new Instant(startedTimeMs);
        }

        final long stopTimeMs = obj.optLong("stop-time-ms", 0);

        // A stored stop time makes end-code required, so a stopped record without end-code throws
        // JSONException.
        if (stopTimeMs > 0) {
            final String endCodeStr = obj.getString("end-code");
            final String message = obj.optString("end-msg", null);
            final VpnSessionInfo.TunnelEndCode endCode = VpnSessionInfo.TunnelEndCode.valueOf(obj.getString("end-code"));
            final String endMessage = obj.optString("end-msg", null);
            final Instant stopTime = new Instant(stopTimeMs);

            s.endCode = endCode;
            s.endMessage = endMessage;
            s.stopTime = stopTime;
        } else if (s.connectedTime != null) {
            // The session does not have a stored stop time.
            // Stop time will be calculated based on connected time and elapsed milliseconds.
            final long elapsedMs = obj.optLong("elapsed-ms", 0);
            // Example: connected at 10,000 ms with an elapsed-ms of 5,000 gives a stop time of
            // 15,000 ms. A missing elapsed-ms gives a stop time equal to the connected time. A
            // record with neither a stop time nor a connected time keeps stopTime and endCode
            // null.
            final VpnSessionInfo.TunnelEndCode endCode = VpnSessionInfo.TunnelEndCode.Unknown;
            final String endMessage = null;
            final Instant stopTime = s.connectedTime.plusMillis(elapsedMs);

            s.endCode = endCode;
            s.endMessage = endMessage;
            s.stopTime = stopTime;
        }

        // When the key is absent, rejectBittorrent stays null rather than becoming false.
        if (obj.has("reject-bittorrent")) {
            s.rejectBittorrent = obj.getBoolean("reject-bittorrent");
        }

        return s;
    }
}
