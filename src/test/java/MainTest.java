/*
 * Starts the application's window once against a local DNS server, then finds its combo boxes,
 * text fields and output area by walking the content pane. Each test sets the controls and fires
 * Enter on the event thread through lookup, then compares the output text with values held in the
 * zone files. All tests share one window through the static fields, so each lookup resets every
 * control it uses before running.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.EventQueue;
import java.awt.Frame;
import java.util.ArrayList;

import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Drives the LookupTool window that Main.main opens, against the local DNS server of stubs/dns
 * (started by stubs/dns/with-dns); expected values come from its zone files.
 */
public class MainTest {

	static JFrame frame;
	static JComboBox comboLookupType;
	static JComboBox comboType;
	static JTextField txtYourOwnValue;
	static JTextField txtHost;
	static JTextArea txtOutput;

	@BeforeClass
	public static void start() throws Exception {
		// Set before Main.main runs so that JNDI DNS lookups made by the window go to the stub
		// server on port 5300.
		System.setProperty("java.naming.provider.url", "dns://127.0.0.1:5300");
		Main.main(new String[0]);
		// The empty task returns only after events queued before it, so work Main.main posted to
		// the event thread has run before the frames are searched.
		EventQueue.invokeAndWait(new Runnable() {
			public void run() {
			}
		});
		// The last Main frame found is kept; if there is none, frame stays null and the next loop
		// throws.
		for (Frame f : Frame.getFrames()) {
			if (f instanceof Main) {
				frame = (JFrame) f;
			}
		}
		ArrayList<JComboBox> combos = new ArrayList<JComboBox>();
		ArrayList<JTextField> fields = new ArrayList<JTextField>();
		// Only direct children of the content pane are checked, and each list keeps encounter
		// order, so the indexes below depend on the order the window adds its components.
		for (Component c : frame.getContentPane().getComponents()) {
			if (c instanceof JComboBox) {
				combos.add((JComboBox) c);
			} else if (c instanceof JTextField) {
				fields.add((JTextField) c);
			} else if (c instanceof JScrollPane) {
				txtOutput = (JTextArea) ((JScrollPane) c).getViewport().getView();
			}
		}
		comboLookupType = combos.get(0);
		comboType = combos.get(1);
		txtYourOwnValue = fields.get(0);
		txtHost = fields.get(1);
	}

	/** Chooses and types as a user does, presses Enter in the given field and returns the output. */
	static String lookup(final LookupType type, final SRVType service, final String host, final String own, final JTextField enterIn) throws Exception {
		// A one-element array carries the output out of the anonymous Runnable, which may only
		// capture final locals.
		final String[] out = new String[1];
		EventQueue.invokeAndWait(new Runnable() {
			public void run() {
				comboLookupType.setSelectedItem(type);
				comboType.setSelectedItem(service);
				txtHost.setText(host);
				txtYourOwnValue.setText(own);
				// A lookup that never writes output then fails the comparison instead of passing
				// on text left by an earlier test.
				txtOutput.setText("not run");
				// postActionEvent runs the field's action listeners synchronously on this thread,
				// so the text read next belongs to this lookup.
				enterIn.postActionEvent();
				out[0] = txtOutput.getText();
			}
		});
		return out[0];
	}

	/**
	 * Covers the common case: Minecraft service, empty own value, Enter pressed in the host field.
	 */
	static String lookup(LookupType type, String host) throws Exception {
		return lookup(type, SRVType.Minecraft, host, "", txtHost);
	}

	@Test
	public void startOpensTheWindow() throws Exception {
		assertTrue(frame.isVisible());
		assertEquals("LookupTool", frame.getTitle());
		// Focus arrives asynchronously, so this polls up to 50 times at 100 ms, about 5 seconds,
		// before asserting.
		for (int i = 0; i < 50 && !txtHost.isFocusOwner(); i++) {
			Thread.sleep(100);
		}
		assertTrue(txtHost.isFocusOwner());
		Object[] offered = new Object[comboLookupType.getItemCount()];
		for (int i = 0; i < offered.length; i++) {
			offered[i] = comboLookupType.getItemAt(i);
		}
		// The combo must offer every LookupType constant in declaration order.
		assertArrayEquals(LookupType.values(), offered);
	}

	@Test
	public void allGivesEveryTypeUnderItsHeading() throws Exception {
		assertEquals("A:\n192.0.2.10\n192.0.2.11\nAAAA:\n2001:db8::10\nMX:\n10 mail.lookup.test.\n20 mail2.lookup.test.\n"
				+ "NAPTR:\n100 10 S SIP+D2U \"\" _sip._udp.lookup.test.\nNS:\nns.lookup.test.\n"
				+ "SOA:\nns.lookup.test. hostmaster.lookup.test. 1 3600 900 604800 300\nTXT:\n\"hello from lookup.test\"",
				lookup(LookupType.ALL, "lookup.test"));
		assertEquals("DNS name not found [response code 3]", lookup(LookupType.ALL, "nothing.lookup.test"));
	}

	@Test
	public void ptrGivesTheNameOfAnAddress() throws Exception {
		assertEquals("lookup.test", lookup(LookupType.PTR, "192.0.2.10"));
		assertEquals("lookup.test", lookup(LookupType.PTR, "2001:db8::10"));
		assertEquals("localhost.lookup.test", lookup(LookupType.PTR, "::1"));
		assertEquals("net.lookup.test", lookup(LookupType.PTR, "2001:db8::"));
		// The fully written form of 2001:db8::10 must give the same name as the compressed form.
		assertEquals("lookup.test", lookup(LookupType.PTR, "2001:0db8:0000:0000:0000:0000:0000:0010"));
	}

	@Test
	public void aTypeGivesItsRecordsSorted() throws Exception {
		assertEquals("192.0.2.10\n192.0.2.11", lookup(LookupType.A, "lookup.test"));
		assertEquals("No results.", lookup(LookupType.MX, "ns.lookup.test"));
	}

	@Test
	public void srvGivesTargetAndPort() throws Exception {
		// The service combo is enabled only while SRV is selected, checked by switching to SRV and
		// then to A.
		lookup(LookupType.SRV, "lookup.test");
		assertTrue(comboType.isEnabled());
		lookup(LookupType.A, "lookup.test");
		assertFalse(comboType.isEnabled());
		assertEquals("mc.lookup.test:25565", lookup(LookupType.SRV, "lookup.test"));
		assertEquals("xmpp.lookup.test:5222", lookup(LookupType.SRV, SRVType.Own, "lookup.test", "_xmpp._tcp", txtHost));
		// A trailing dot on the typed service gives the same record.
		assertEquals("xmpp.lookup.test:5222", lookup(LookupType.SRV, SRVType.Own, "lookup.test", "_xmpp._tcp.", txtHost));
		assertEquals("DNS name not found [response code 3]", lookup(LookupType.SRV, SRVType.Own, "lookup.test", "_nothing._tcp", txtHost));
	}

	@Test
	public void ownGivesTheTypedType() throws Exception {
		assertEquals("PC Linux", lookup(LookupType.OWN, SRVType.Minecraft, "lookup.test", "HINFO", txtHost));
		// With OWN selected and nothing typed, the lookup error text becomes the output.
		assertEquals("Attribute ID cannot be empty", lookup(LookupType.OWN, "lookup.test"));
	}

	@Test
	public void enterInYourOwnValueRunsTheLookup() throws Exception {
		assertEquals("192.0.2.10\n192.0.2.11", lookup(LookupType.A, SRVType.Minecraft, "lookup.test", "", txtYourOwnValue));
	}
}
