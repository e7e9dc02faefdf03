/*
 * Stand-in for JBoss's EJB container, not the real one. It starts the real JNP naming server at
 * localhost:1099, reads the one session bean from META-INF/ejb-jar.xml and its jndi-name from
 * META-INF/jboss.xml, and binds there a home whose create() gives each session its own bean.
 */
package ejbcontainer;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;

import javax.ejb.SessionBean;
import javax.ejb.SessionContext;
import javax.naming.Context;
import javax.naming.InitialContext;
import javax.xml.parsers.DocumentBuilderFactory;

import org.jnp.server.Main;
import org.jnp.server.NamingBeanImpl;
import org.w3c.dom.Document;

public class EjbContainer {

	/** Held here so that the collector doesn't unexport the home before any client asks for it. */
	private static Remote boundHome;

	public static void main(String[] args) throws Exception {
		deploy();
		System.out.println("EJB container ready at localhost:1099");
		Thread.currentThread().join();
	}

	/**
	 * Starts naming and binds the home of the session bean under its jndi-name.
	 */
	public static void deploy() throws Exception {
		System.setProperty("java.rmi.server.hostname", "localhost");
		System.setProperty(Context.INITIAL_CONTEXT_FACTORY, "org.jnp.interfaces.NamingContextFactory");
		NamingBeanImpl naming = new NamingBeanImpl();
		naming.start();
		Main server = new Main();
		server.setNamingInfo(naming);
		server.setPort(1099);
		server.setBindAddress("localhost");
		server.start();

		Document ejbJar = read("ejb-jar.xml");
		Class<?> home = Class.forName(text(ejbJar, "home"));
		Class<?> remote = Class.forName(text(ejbJar, "remote"));
		Class<?> beanClass = Class.forName(text(ejbJar, "ejb-class"));
		new InitialContext().bind(text(read("jboss.xml"), "jndi-name"), boundHome = export(home, (h, method, args) -> {
			if (!method.getName().equals("create")) return lacks(h, method, args);
			SessionBean bean = (SessionBean) beanClass.getConstructor().newInstance();
			bean.setSessionContext((SessionContext) Proxy.newProxyInstance(SessionContext.class.getClassLoader(),
					new Class<?>[] {SessionContext.class}, EjbContainer::lacks));
			beanClass.getMethod("ejbCreate", method.getParameterTypes()).invoke(bean, args);
			return export(remote, (session, m, a) -> {
				if (m.getDeclaringClass() == remote) return beanClass.getMethod(m.getName(), m.getParameterTypes()).invoke(bean, a);
				if (!m.getName().equals("remove")) return lacks(session, m, a);
				bean.ejbRemove();
				UnicastRemoteObject.unexportObject((Remote) session, true);
				return null;
			});
		}));
	}

	private static Document read(String descriptor) throws Exception {
		return DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(EjbContainer.class.getResourceAsStream("/META-INF/" + descriptor));
	}

	private static String text(Document descriptor, String tag) {
		return descriptor.getElementsByTagName(tag).item(0).getTextContent().trim();
	}

	private static Remote export(Class<?> type, InvocationHandler handler) throws RemoteException {
		Remote object = (Remote) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, handler);
		UnicastRemoteObject.exportObject(object, 0, null, port -> new ServerSocket(port, 50, InetAddress.getLoopbackAddress()));
		return object;
	}

	private static Object lacks(Object proxy, Method method, Object[] args) throws RemoteException {
		throw new RemoteException("The EJB container stand-in lacks " + method);
	}
}
