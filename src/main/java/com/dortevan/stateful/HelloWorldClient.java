package com.dortevan.stateful;

import java.util.Properties;

import javax.naming.InitialContext;

/**
 * Client sets up the JNDI properties (context factory, URL packages and
 * provider URL), uses the context to lookup the Stateful bean with the JNDI
 * name assigned to the EJB Home object. Uses home reference to create a Hello
 * instance that represents the session, then invokes increment() and
 * decrement() 5 times each on the same stateful bean instance and displays
 * the state.
 */

public class HelloWorldClient {
        public static void main(String[] args) {
                try {
                	
                	Properties p = new Properties();
            		p.put("java.naming.factory.initial", "org.jnp.interfaces.NamingContextFactory");
        			p.put("java.naming.factory.url.pkgs", "org.jboss.naming:org.jnp.interfaces");
        			p.put("java.naming.provider.url","localhost");
        			
        	      
                          InitialContext ctx = new InitialContext(p);

                         
                          // Must match the JNDI name the bean is deployed under, or lookup throws.
                          Object obj = ctx.lookup("EJB2StatefulJboss");

                        
                          HelloHome home = (HelloHome) obj;
                         

                         
                          // One create means one session; all later calls share its count.
                          Hello bean = home.create();
                          try {
                      
                          System.out.println("Obtained a remote stateful counter for invocation");
                          final int NUM_TIMES = 5;

                          System.out.println("Counter will now be incremented " + NUM_TIMES + " times");
                          // With NUM_TIMES at 5, counts read 1 through 5, then 4 down to 0.
                          for (int i = 0; i < NUM_TIMES; ++i) {
                               System.out.println("Incrementing counter");
                                bean.increment();
                               System.out.println("Count after increment is " + bean.getCount());
                          } // for
                          System.out.println("Counter will now be decremented " + NUM_TIMES + " times");
                          // Runs NUM_TIMES times as well, so a fresh bean ends back at zero.
                          for (int i = NUM_TIMES; i > 0 ; --i) {
                              System.out.println("Decrementing counter");
                              bean.decrement();
                              System.out.println("Count after decrement is " + bean.getCount());
                          }
                          } finally {
                              // Ends the session, so the server lets the bean go now and not at its timeout.
                              bean.remove();
                          }
                } catch (Exception ex) {

                         // Any lookup, create or remote failure ends the run after printing it.
                         System.out.println(ex);
                }
        }// end of main method
}// end of class
