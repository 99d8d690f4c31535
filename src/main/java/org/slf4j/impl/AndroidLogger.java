/*
 * Implements the app's Logger by sending every line to android.util.Log, with the name given at
 * construction as the tag. The formatting methods go through log and the message-less markers go
 * through mark, each passing its Log priority. Several markers share a priority: info and logStep
 * use INFO, warn, logWarning and warnMark use WARN, and error and logError use ERROR. The tag is
 * the only state.
 */
package org.slf4j.impl;

import android.util.Log;

import org.slf4j.helpers.MessageFormatter;

import app.map.orientation.Logger;

/**
 * Writes to android.util.Log under the logger's name as tag. "{}" placeholders are filled as
 * slf4j does; the calls without a message log the position they are called from.
 */
public final class AndroidLogger implements Logger {

    /**
     * Used unchanged as the tag of every line, so any shortening happens before it reaches the
     * constructor.
     */
    private final String name;

    public AndroidLogger(String name) {
        this.name = name;
    }

    @Override
    public void debug(String format, Object... args) {
        log(Log.DEBUG, format, args);
    }

    @Override
    public void info(String format, Object... args) {
        log(Log.INFO, format, args);
    }

    @Override
    public void warn(String format, Object... args) {
        log(Log.WARN, format, args);
    }

    @Override
    public void error(String format, Object... args) {
        log(Log.ERROR, format, args);
    }

    @Override
    public void info() {
        mark(Log.INFO);
    }

    @Override
    public void warn() {
        mark(Log.WARN);
    }

    @Override
    public void error() {
        mark(Log.ERROR);
    }

    @Override
    public void logStep() {
        mark(Log.INFO);
    }

    @Override
    public void logWarning() {
        mark(Log.WARN);
    }

    @Override
    public void logError() {
        mark(Log.ERROR);
    }

    @Override
    public void debugMark() {
        mark(Log.DEBUG);
    }

    @Override
    public void warnMark() {
        mark(Log.WARN);
    }

    /**
     * android.util.Log writes at once, so there is nothing to flush.
     */
    @Override
    public void flush() {
    }

    private void log(int priority, String format, Object[] args) {
        // arrayFormat fills each "{}" with the next argument, so "Map {} of {}" with 1 and "valle"
        // logs "Map 1 of valle".
        Log.println(priority, name, MessageFormatter.arrayFormat(format, args).getMessage());
    }

    /**
     * Element 0 of the stack is this method and 1 the public call, so 2 is its caller.
     */
    private void mark(int priority) {
        // The index holds only while each public marker calls mark directly; routing one through
        // another helper would add a frame and log the wrong position.
        Log.println(priority, name, "at " + new Throwable().getStackTrace()[2]);
    }
}
