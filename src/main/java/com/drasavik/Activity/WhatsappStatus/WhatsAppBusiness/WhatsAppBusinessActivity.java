/*
 * Shares WhatsAppActivity's screen. The constructor switches the preferences file and package
 * before onCreate reads them.
 */
package com.drasavik.Activity.WhatsappStatus.WhatsAppBusiness;

import com.drasavik.Activity.WhatsappStatus.WhatsApp.WhatsAppActivity;

/**
 * The statuses of the folder that WAMainActivity stored for WhatsApp Business.
 */
public class WhatsAppBusinessActivity extends WhatsAppActivity {

    public WhatsAppBusinessActivity() {
        preferences = "Wh_Business";
        pack = "com.whatsapp.w4b";
    }
}
