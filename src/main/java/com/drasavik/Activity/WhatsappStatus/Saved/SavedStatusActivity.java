/*
 * Reuses WhatsAppActivity's grid, but fills it from the local folder that saved statuses are
 * copied into, not from a stored tree permission.
 */
package com.drasavik.Activity.WhatsappStatus.Saved;

import androidx.core.content.FileProvider;

import com.drasavik.Activity.WhatsappStatus.WhatsApp.Model.StatusModel;
import com.drasavik.Activity.WhatsappStatus.WhatsApp.WhatsAppActivity;
import com.drasavik.Utils.Constants;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The statuses saved into Constants.RootDirectoryWhatsappShow, as the app's FileProvider content
 * URIs, so that they can be shared with other apps.
 */
public class SavedStatusActivity extends WhatsAppActivity {

    @Override
    protected List<StatusModel> getStatuses() {
        List<StatusModel> statuses = new ArrayList<>();
        File[] files = Constants.RootDirectoryWhatsappShow.listFiles();
        // listFiles is null while the folder doesn't exist yet; the list then stays empty and the
        // grid shows its no-data view.
        if (files != null) {
            for (File file : files) {
                // FileProvider turns each file into a content URI under the package name plus
                // ".provider" as authority; pack keeps the value inherited from WhatsAppActivity.
                statuses.add(new StatusModel(FileProvider.getUriForFile(this, getPackageName() + ".provider", file), file.getName(), pack));
            }
        }
        return statuses;
    }
}
