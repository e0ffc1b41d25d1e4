/*
 * Runs the shared guard jobs with this part's command, dashboard title, its own menu places and
 * longer messages.
 */
package com.obnevio.ahguard;

class JobsTest extends GuardJobs {
    JobsTest() {
        super("ahprotection", "AH Protection Dashboard", "150 140", "300 140", "130 132", "264 132",
                "ACTIVE", "PAUSED", "Open the limit editor.", "That limit is invalid. Use a value such as 100k, 2.5m, or 1b.",
                "[Fernlight Guard] Purchase stopped: 300,000 exceeds your protected limit. Hold Shift and click again only to approve it.");
    }
}
