/*
 * Sets up log4j 1.2 to send every root-logger event at DEBUG or above to a rolling file, and turns
 * a throwable's stack trace into a string.
 */
package com.hikvision.common.logging;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.PatternLayout;
import org.apache.log4j.RollingFileAppender;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * log4j 1.2 的配置与异常文本工具.
 */
public class Log4J {

    /**
     * 日志文件名, 位于 configure 所给的日志目录下.
     */
    public static final String LOG_FILE_NAME = "app.log";

    /**
     * Timestamp with milliseconds, level padded to five characters, thread, last segment of the
     * logger name, message, newline.
     */
    private static final String LOG_PATTERN = "%d{yyyy-MM-dd HH:mm:ss.SSS} %-5p [%t] %c{1} - %m%n";

    /**
     * 配置根日志: 所有级别写入 logDir 下的 app.log (单个文件 5 MB, 保留 3 个备份).
     * 再次调用会先清除之前的配置.
     *
     * @param logDir 日志目录, 以分隔符结尾与否均可; 不存在时创建
     */
    public static void configure(String logDir) {
        File dir = new File(logDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        Logger root = Logger.getRootLogger();
        // Clearing first keeps a repeat call from adding a second appender and writing each line
        // twice.
        root.removeAllAppenders();
        root.setLevel(Level.DEBUG);
        try {
            // Append mode keeps earlier logs; at 5 MB the file rolls over to app.log.1, up to
            // app.log.3, and the oldest is dropped.
            RollingFileAppender appender = new RollingFileAppender(new PatternLayout(LOG_PATTERN),
                    new File(dir, LOG_FILE_NAME).getAbsolutePath(), true);
            appender.setMaxFileSize("5MB");
            appender.setMaxBackupIndex(3);
            root.addAppender(appender);
        } catch (IOException e) {
            // On failure the root logger is left with no appenders.
            e.printStackTrace();
        }
    }

    /**
     * 异常的堆栈信息转为文本.
     *
     * @param e 异常
     * @return printStackTrace 的完整输出
     */
    public static String getErrorInfoFromException(Throwable e) {
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        e.printStackTrace(pw);
        pw.flush();
        return sw.toString();
    }
}
