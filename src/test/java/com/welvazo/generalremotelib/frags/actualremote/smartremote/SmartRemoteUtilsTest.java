/*
 * Checks SmartRemoteUtils. isPossibleChar accepts a single letter, digit, space or one of the
 * listed marks. It rejects empty text, two characters, other marks and an accented letter.
 * resetSharedPrefs clears the file path stored in PrefsManager.
 */
package com.welvazo.generalremotelib.frags.actualremote.smartremote;

import static org.junit.Assert.*;

import app.remote.main.AppTest;
import app.storage.prefs.PrefsManager;

import org.junit.Test;

public class SmartRemoteUtilsTest extends AppTest {
    @Test
    public void possibleCharsAreOneLetterDigitSpaceOrMark() {
        for (String possible : new String[]{"a", "Z", "7", " ", ",", "#", "-", "."}) {
            assertTrue(possible, SmartRemoteUtils.isPossibleChar(possible));
        }
        for (String impossible : new String[]{"", "ab", "1 ", "$", "é"}) {
            assertFalse(impossible, SmartRemoteUtils.isPossibleChar(impossible));
        }
    }

    @Test
    public void resetSharedPrefsClearsTheFilePath() {
        // start() must run first, since the reset works through the PrefsManager singleton.
        start();
        PrefsManager.getInstance().setFilePath("tv/lounge");

        SmartRemoteUtils.resetSharedPrefs();

        assertEquals("", PrefsManager.getInstance().getFilePath());
    }
}
