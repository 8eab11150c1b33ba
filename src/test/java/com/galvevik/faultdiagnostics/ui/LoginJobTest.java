package com.galvevik.faultdiagnostics.ui;

import static org.junit.Assert.assertEquals;

import com.galvevik.faultdiagnostics.AppTest;

import org.junit.Test;

public class LoginJobTest extends AppTest {

    @Test
    public void dealerSignsInAndReachesDiagnosticsHome() {
        signIn("tech1@dealer.example", "Tech@123");
        assertEquals("102", prefs().getString("user_id", null));
    }
}
