/*
 * Runs the shared guard jobs with this part's command, menu title, places and messages.
 */
package com.obnevio.ahguard;

class JobsTest extends GuardJobs {
    JobsTest() {
        super("ahguard", "Chest", "214 128", "250 128", "214 128", "250 128",
                "ON", "OFF", "ᴄʟɪᴄᴋ ᴛᴏ ꜱᴇᴛ ᴘʀɪᴄᴇ ɢᴜᴀʀᴅ", "ɪɴᴠᴀʟɪᴅ ᴀᴍᴏᴜɴᴛ. ᴛʀʏ 100k, 1m, ᴏʀ 1b.",
                "[AH Guard] Blocked $300,000 auction click. Shift-click to buy anyway.");
    }
}
