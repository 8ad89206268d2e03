/*
 * Checks the logging helper in two ways. Log4J.configure takes a folder path ending in "/", and
 * lines logged through log4j afterwards land in app.log inside that folder.
 * Log4J.getErrorInfoFromException renders a throwable as text that includes its trace and its
 * cause. tearDown resets log4j's global configuration, so the file set up by one test does not
 * stay configured for later ones.
 */
package com.hikvision.common.logging;

import static org.junit.Assert.assertTrue;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** The app's log: written to app.log in the folder it is configured with; exceptions as stack trace text. */
public class Log4JTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @After
    public void tearDown() {
        LogManager.resetConfiguration();
    }

    @Test
    public void writesTheLogFileInTheGivenFolder() throws Exception {
        // The nested folder is never created here, so finding app.log shows it is made on demand.
        File dir = new File(tmp.getRoot(), "merchant/log/");
        // File.getPath drops the trailing slash, so it is added back before the path is passed in.
        Log4J.configure(dir.getPath() + "/");
        Logger.getLogger("SplashActivity").info("app start, version code:[10203]");
        String log = new String(Files.readAllBytes(new File(dir, "app.log").toPath()), StandardCharsets.UTF_8);
        // When the check fails, the whole log text is shown as the message.
        assertTrue(log, log.contains("INFO") && log.contains("SplashActivity - app start, version code:[10203]"));
    }

    @Test
    public void errorInfoIsTheStackTrace() {
        String info = Log4J.getErrorInfoFromException(
                new IllegalStateException("upgrade failed", new IOException("disk full")));
        assertTrue(info, info.startsWith("java.lang.IllegalStateException: upgrade failed"));
        // A frame from this very method shows the text is the exception's real stack trace.
        assertTrue(info, info.contains("at com.hikvision.common.logging.Log4JTest.errorInfoIsTheStackTrace"));
        assertTrue(info, info.contains("Caused by: java.io.IOException: disk full"));
    }
}
