/*
 * An immutable holder passed from the status screens to their adapters. getPath turns the Uri back
 * into the string form used when a status is saved or shared.
 */
package com.drasavik.Activity.WhatsappStatus.WhatsApp.Model;

import android.net.Uri;

/**
 * One status: its Uri, the same as a string (what the adapters save and share from), its file
 * name and the package of the app it came from.
 */
public class StatusModel {

    private final Uri uri;
    private final String filename;
    private final String pack;

    public StatusModel(Uri uri, String filename, String pack) {
        this.uri = uri;
        this.filename = filename;
        this.pack = pack;
    }

    public Uri getUri() {
        return uri;
    }

    /**
     * Built from the Uri on every call, so it always matches getUri.
     */
    public String getPath() {
        return uri.toString();
    }

    public String getFilename() {
        return filename;
    }

    public String getPack() {
        return pack;
    }
}
