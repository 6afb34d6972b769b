package com.zalrevan.xinxun_counselor;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

import backend.BackendServer;

/**
 * Starts the backend stand-in on this machine before the first app is made, points the app at it
 * (xinxun.host/port settings), and shares the one backend with every test's sandbox.
 */
public class AppTestRunner extends RobolectricTestRunner {
    static int port;

    public AppTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
        synchronized (AppTestRunner.class) {
            if (port == 0) {
                try {
                    port = BackendServer.start(Integer.getInteger("xinxun.port", 0));
                } catch (Exception e) {
                    throw new InitializationError(e);
                }
                System.setProperty("xinxun.host", "127.0.0.1");
                System.setProperty("xinxun.port", String.valueOf(port));
                System.setProperty("xinxun.h5port", String.valueOf(port));
            }
        }
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("backend.")
                .build();
    }
}
