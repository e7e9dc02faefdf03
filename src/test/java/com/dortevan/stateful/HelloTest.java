/*
 * Tests a counting session bean reached over JNDI, with the container deployed once before all
 * tests. One test runs the client's main with stdout captured and checks its count lines. The
 * other creates sessions directly and checks that counts stay separate and that remove ends a
 * session.
 */
package com.dortevan.stateful;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.rmi.RemoteException;
import java.util.Properties;

import javax.naming.InitialContext;

import org.junit.BeforeClass;
import org.junit.Test;

import ejbcontainer.EjbContainer;

public class HelloTest {

	@BeforeClass
	public static void deploy() throws Exception {
		EjbContainer.deploy();
		System.gc(); // as a container that has run a while, before a client comes
	}

	@Test
	public void clientCountsUpToFiveAndBackToZero() {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		PrintStream console = System.out;
		// Autoflush makes each println land in the buffer before stdout is restored.
		System.setOut(new PrintStream(out, true));
		try {
			HelloWorldClient.main(new String[0]);
		} finally {
			// Restoring in finally keeps later output visible even if main throws.
			System.setOut(console);
		}
		StringBuilder counts = new StringBuilder();
		for (String line : out.toString().split("\\R")) {
			// Only count lines are compared, so other client output may vary freely.
			if (line.startsWith("Count after")) counts.append(line).append('\n');
		}
		StringBuilder expected = new StringBuilder();
		for (int i = 1; i <= 5; i++) expected.append("Count after increment is " + i + "\n");
		for (int i = 4; i >= 0; i--) expected.append("Count after decrement is " + i + "\n");
		// The whole captured output is the failure message, to show what the client printed.
		assertEquals(out.toString(), expected.toString(), counts.toString());
		assertTrue(out.toString(), out.toString().trim().endsWith("This is inside Ejb remove method***********"));
	}

	@Test
	public void eachSessionKeepsItsOwnCountUntilRemoved() throws Exception {
		Properties p = new Properties();
		p.put("java.naming.factory.initial", "org.jnp.interfaces.NamingContextFactory");
		p.put("java.naming.factory.url.pkgs", "org.jboss.naming:org.jnp.interfaces");
		p.put("java.naming.provider.url", "localhost");
		HelloHome home = (HelloHome) new InitialContext(p).lookup("EJB2StatefulJboss");
		Hello first = home.create();
		Hello second = home.create();
		first.increment();
		first.increment();
		second.increment();
		assertEquals(2, first.getCount());
		assertEquals(1, second.getCount());

		// A new session starts at zero, so one decrement gives -1.
		Hello fresh = home.create();
		fresh.decrement();
		assertEquals(-1, fresh.getCount());
		fresh.remove();
		// Any call on a removed session must throw RemoteException, which the empty catch treats
		// as a pass.
		try {
			fresh.getCount();
			fail("a removed session still answers");
		} catch (RemoteException ended) {
		}
	}
}
