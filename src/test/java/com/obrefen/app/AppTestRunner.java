package com.obrefen.app;

import com.obrefen.server.ApiServer;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/**
 * Runs a test under Robolectric with the server replacement started on 127.0.0.1 and
 * AppState.siteUrl pointed at it before the app's classes load. The server's classes are
 * shared with the sandbox, and so is this class, so a test sees the same server that the app talks to
 * (AppTestRunner.SERVER; reset() puts its data back as the data file has it). So is the Easemob
 * stand-in's account store (com.easemob.server), where the server makes its users' chat accounts.
 */
public class AppTestRunner extends RobolectricTestRunner {
    /**
     * Started once, when this class loads, and shared by every test in the JVM.
     */
    public static final ApiServer SERVER = ApiServer.start();

    static {
        // Set in a static block so the property exists before any app class in the sandbox reads
        // it.
        System.setProperty("shuashua.siteUrl", SERVER.url());
    }

    public AppTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        // Classes not acquired are loaded by the parent loader, so the test and the app share one
        // copy of SERVER and the account store instead of two.
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("com.obrefen.server")
                .doNotAcquirePackage("com.easemob.server")
                .doNotAcquireClass(AppTestRunner.class.getName())
                .build();
    }
}
