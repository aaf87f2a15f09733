package com.cyrato.newline.xibenstock;

import android.app.Application;

import app.http.EsbClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start command (README): Robolectric, the host here, creates the application from the
 * manifest and runs its onCreate, as Android would.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("started " + app.getClass().getName()
                + " (" + app.getPackageName() + ")");
        System.out.println("ESB server: " + EsbClient.serverUrl);
        System.out.println("client: " + EsbClient.appName);
    }
}
