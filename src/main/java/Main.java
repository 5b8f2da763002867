/*
 * Swing window that runs DNS queries through the JNDI DNS provider and prints the answers in a
 * read-only text area. main must first build the shared static InitialDirContext, since every
 * query method uses it; if that fails, main returns without showing a window. Pressing Enter in
 * the host or own-value field calls justDoIt, which switches on the selected LookupType, builds
 * the query name (reversing IP addresses for PTR) and asks getRecords, getSRVs or getAllRecords
 * for values. Answers are sorted and joined one per line, a null result shows "No results.", and
 * lookup errors come back as message strings displayed in place of records.
 */
import java.awt.Color;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;

import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;
import javax.naming.directory.InitialDirContext;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;

public class Main extends JFrame {
	
	private JPanel contentPane;
	/**
	 * Set once in main before the frame is built, and read by all three query methods; a Main
	 * built without main running first leaves it null.
	 */
	public static InitialDirContext iDirC;
	private JTextField txtYourOwnValue;
	private JTextField txtHost;
	JComboBox comboLookupType;
	JTextArea txtOutput;
	JComboBox comboType;
	/**
	 * Record types that getAllRecords queries one by one, in this order; PTR and SRV are not in
	 * the list, so ALL never returns them.
	 */
	String[] ALL_TYPES = new String[]{
			"A",
			"AAAA",
			"CNAME",
			"MX",
			"NAPTR",
			"NS",
			"SOA",
			"TXT",
	};

	/**
	 * Launch the application.
	 */
	public static void main(String[] args) {
		Hashtable<String, String> env = new Hashtable<String, String>();
		env.put("java.naming.factory.initial", "com.sun.jndi.dns.DnsContextFactory");
		// The provider URL can be overridden with the java.naming.provider.url system property;
		// otherwise it is just "dns:", with no server named.
		env.put("java.naming.provider.url", System.getProperty("java.naming.provider.url", "dns:"));
		try {
			iDirC = new InitialDirContext(env);
		} catch (NamingException e1) {
			e1.printStackTrace();
			// Without a directory context no lookup can work, so the window is never shown.
			return;
		}

		// The frame is built and shown on the Swing event dispatch thread.
		EventQueue.invokeLater(new Runnable() {
			public void run() {
				try {
					Main frame = new Main();
					frame.setVisible(true);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Create the frame.
	 */
	public Main() {
		try {
			// If the system look and feel cannot be set, the default one stays and the error is
			// only printed.
			UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		this.setResizable(false);
		setTitle("LookupTool");
		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		setBounds(100, 100, 414, 270);
		// 207 and 135 are half of the 414 by 270 frame size, so this centres the window on the
		// screen.
		setLocation((int) (Toolkit.getDefaultToolkit().getScreenSize().getWidth() / 2 - 207), (int) (Toolkit
				.getDefaultToolkit().getScreenSize().getHeight() / 2 - 135));
		contentPane = new JPanel();
		contentPane.setBackground(Color.DARK_GRAY);
		contentPane.setBorder(new EmptyBorder(5, 5, 5, 5));
		setContentPane(contentPane);
		// With no layout manager, each component below is placed by its setBounds rectangle.
		contentPane.setLayout(null);

		comboLookupType = new JComboBox();
		comboLookupType.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				// Changing the selection fires a DESELECTED event for the old item and a SELECTED
				// event for the new one; only a SELECTED SRV reaches the enabling branch, so
				// comboType is enabled only while SRV is the selection.
				if (e.getStateChange() == ItemEvent.SELECTED && e.getItem() == LookupType.SRV) {
					comboType.setEnabled(true);
				} else {
					comboType.setEnabled(false);
				}
			}
		});
		comboLookupType.setModel(new DefaultComboBoxModel(LookupType.values()));
		comboLookupType.setBounds(10, 11, 123, 20);
		contentPane.add(comboLookupType);

		JScrollPane scrollPane = new JScrollPane();
		scrollPane.setBounds(10, 73, 389, 157);
		scrollPane.setBorder(new LineBorder(Color.red));
		contentPane.add(scrollPane);

		txtOutput = new JTextArea();
		txtOutput.setEditable(false);
		txtOutput.setForeground(Color.ORANGE);
		txtOutput.setBackground(Color.DARK_GRAY);
		scrollPane.setViewportView(txtOutput);

		comboType = new JComboBox();
		comboType.setModel(new DefaultComboBoxModel(SRVType.values()));
		comboType.setBounds(10, 42, 123, 20);
		// Starts disabled because the first LookupType, ALL, is selected initially.
		comboType.setEnabled(false);
		contentPane.add(comboType);

		txtYourOwnValue = new JTextField();
		txtYourOwnValue.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Enter in either text field starts the lookup; there is no button.
				Main.this.justDoIt();
			}
		});
		txtYourOwnValue.setBounds(276, 42, 123, 20);
		contentPane.add(txtYourOwnValue);
		txtYourOwnValue.setColumns(10);

		JLabel lblYourOwnValue = new JLabel("Your Own Value");
		lblYourOwnValue.setFont(new Font("Tahoma", Font.BOLD, 11));
		lblYourOwnValue.setForeground(Color.ORANGE);
		lblYourOwnValue.setBounds(276, 11, 123, 20);
		contentPane.add(lblYourOwnValue);

		JLabel lblHost = new JLabel("Host");
		lblHost.setForeground(Color.ORANGE);
		lblHost.setFont(new Font("Tahoma", Font.BOLD, 11));
		lblHost.setBounds(143, 11, 123, 20);
		contentPane.add(lblHost);

		txtHost = new JTextField();
		txtHost.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				Main.this.justDoIt();
			}
		});
		txtHost.setColumns(10);
		txtHost.setBounds(143, 42, 123, 20);
		contentPane.add(txtHost);
		this.addWindowListener(new WindowAdapter() {
			@Override
			public void windowOpened(WindowEvent e) {
				// Puts the cursor in the host field once the window first opens.
				Main.this.txtHost.requestFocus();
			}
		});
	}

	public void justDoIt() {
		try {
			String out = "";
			// Each case fills txtOutput itself; any exception thrown in a case, such as one from a
			// malformed address, ends at the catch below and its text is shown instead.
			switch ((LookupType) this.comboLookupType.getSelectedItem()) {
			case ALL:
				ArrayList<String> arr = this.getAllRecords(this.txtHost.getText());
				// getAllRecords returns an empty list when no type has values, and a one-item list
				// holding the message when a query throws.
				if (arr == null || arr.isEmpty()) {
					this.txtOutput.setText("No results.");
				} else {
					out = "";
					for (String s : arr) {
						out += s + "\n";
					}
					// Drops the final newline; the list is non-empty here, so out has at least one
					// character.
					out = out.substring(0, out.length() - 1);
					this.txtOutput.setText(out);
				}
				break;
			case PTR:
				String[] records;
				if (this.txtHost.getText().contains(".")) {
					String[] bytes = this.txtHost.getText().split("\\.");
					String reverseDnsDomain = bytes[3] + "." + bytes[2] + "." + bytes[1] + "." + bytes[0] + ".in-addr.arpa";
					records = this.getRecords("PTR", reverseDnsDomain);
					if (records == null) {
						this.txtOutput.setText("No results.");
					} else {
						Arrays.sort(records);
						out = "";
						for (String s : records) {
							// Strips the trailing root dot from each returned name.
							out += (s.endsWith(".") ? s.substring(0, s.length() - 1) : s) + "\n";
						}
						out = out.substring(0, out.length() - 1);
						this.txtOutput.setText(out);
					}
					// Leaves the switch here, so the IPv6 path below runs only for input without a
					// dot.
					break;
				}
				String reverseDnsDomain = "";
				String[] split = this.txtHost.getText().split(":");
				// A full address splits into eight groups; anything else is assumed to use "::".
				// Input with neither has no "::", so indexOf returns -1 and substring throws,
				// which the outer catch shows.
				if (split.length != 8) {
					// expand the "::" shorthand to the full eight groups
					int shorthandIndex = this.txtHost.getText().indexOf("::");
					String[] splitBefore = this.txtHost.getText().substring(0, shorthandIndex).split(":");
					String[] splitAfter = this.txtHost.getText().substring(shorthandIndex + 2, this.txtHost.getText().length()).split(":");
					int needed = 0;
					// "::" alone needs all eight zero groups; splitBefore and splitAfter are then
					// both skipped below.
					if (shorthandIndex == 0 && this.txtHost.getText().length() - 2 == shorthandIndex) {
						needed = 8;
					} else if (shorthandIndex == 0) {
						// Leading "::": "::1" has one group after it, so seven zero groups are
						// inserted.
						needed = 8 - splitAfter.length;
					} else if (this.txtHost.getText().length() - 2 == shorthandIndex) {
						// Trailing "::": "fe80::" has one group before it, so seven zero groups
						// follow it.
						needed = 8 - splitBefore.length;
					} else {
						// Middle "::": "2001:db8::1" has two groups before and one after, so 8 - 2
						// - 1 = 5 zero groups, giving "2001:db8:0000:0000:0000:0000:0000:1".
						needed = 8 - splitBefore.length - splitAfter.length;
					}
					String newAddr = "";
					if (shorthandIndex != 0) {
						for (String s : splitBefore) {
							newAddr += s + ":";
						}
					}
					for (int i = 0; i < needed; i++) {
						newAddr += "0000:";
					}
					if (this.txtHost.getText().length() - 2 != shorthandIndex) {
						for (String s : splitAfter) {
							newAddr += s + ":";
						}
					}
					// Drops the trailing colon before splitting again into exactly eight groups.
					newAddr = newAddr.substring(0, newAddr.length() - 1);
					split = newAddr.split(":");
				}
				// Walks the groups from last to first, pads each to four hex digits and emits its
				// digits in reverse, giving 32 single-digit labels; a last group "1" becomes
				// "0001" and contributes "1.0.0.0.". Letters keep the case they were typed in.
				for (int i = 7; i >= 0; i--) {
					String s = split[i];
					while (s.length() < 4) {
						s = "0" + s;
					}
					char[] chars = s.toCharArray();
					reverseDnsDomain += chars[3] + "." + chars[2] + "." + chars[1] + "." + chars[0] + ".";
				}
				reverseDnsDomain += "ip6.arpa";
				records = this.getRecords("PTR", reverseDnsDomain);
				if (records == null) {
					this.txtOutput.setText("No results.");
				} else {
					Arrays.sort(records);
					out = "";
					for (String s : records) {
						out += (s.endsWith(".") ? s.substring(0, s.length() - 1) : s) + "\n";
					}
					out = out.substring(0, out.length() - 1);
					this.txtOutput.setText(out);
				}
				break;
			case A:
				records = this.getRecords("A", this.txtHost.getText());
				if (records == null) {
					this.txtOutput.setText("No results.");
				} else {
					Arrays.sort(records);
					out = "";
					for (String s : records) {
						out += s + "\n";
					}
					out = out.substring(0, out.length() - 1);
					this.txtOutput.setText(out);
				}
				break;
			case AAAA:
				records = this.getRecords("AAAA", this.txtHost.getText());
				if (records == null) {
					this.txtOutput.setText("No results.");
				} else {
					Arrays.sort(records);
					out = "";
					for (String s : records) {
						out += s + "\n";
					}
					out = out.substring(0, out.length() - 1);
					this.txtOutput.setText(out);
				}
				break;
			case CNAME:
				records = this.getRecords("CNAME", this.txtHost.getText());
				if (records == null) {
					this.txtOutput.setText("No results.");
				} else {
					Arrays.sort(records);
					out = "";
					for (String s : records) {
						out += s + "\n";
					}
					out = out.substring(0, out.length() - 1);
					this.txtOutput.setText(out);
				}
				break;
			case MX:
				records = this.getRecords("MX", this.txtHost.getText());
				if (records == null) {
					this.txtOutput.setText("No results.");
				} else {
					// Sorting compares whole strings, so an MX value "10 b" sorts before "5 a".
					Arrays.sort(records);
					out = "";
					for (String s : records) {
						out += s + "\n";
					}
					out = out.substring(0, out.length() - 1);
					this.txtOutput.setText(out);
				}
				break;
			case NAPTR:
				records = this.getRecords("NAPTR", this.txtHost.getText());
				if (records == null) {
					this.txtOutput.setText("No results.");
				} else {
					Arrays.sort(records);
					out = "";
					for (String s : records) {
						out += s + "\n";
					}
					out = out.substring(0, out.length() - 1);
					this.txtOutput.setText(out);
				}
				break;
			case NS:
				records = this.getRecords("NS", this.txtHost.getText());
				if (records == null) {
					this.txtOutput.setText("No results.");
				} else {
					Arrays.sort(records);
					out = "";
					for (String s : records) {
						out += s + "\n";
					}
					out = out.substring(0, out.length() - 1);
					this.txtOutput.setText(out);
				}
				break;
			case SOA:
				records = this.getRecords("SOA", this.txtHost.getText());
				if (records == null) {
					this.txtOutput.setText("No results.");
				} else {
					Arrays.sort(records);
					out = "";
					for (String s : records) {
						out += s + "\n";
					}
					out = out.substring(0, out.length() - 1);
					this.txtOutput.setText(out);
				}
				break;
			case SRV:
				// SRV queries use the preset picked in comboType, whose prefix is put in front of
				// the host.
				records = this.getSRVs(this.txtHost.getText(), (SRVType) this.comboType.getSelectedItem());
				if (records == null) {
					this.txtOutput.setText("No results.");
				} else {
					Arrays.sort(records);
					out = "";
					for (String s : records) {
						// record format: priority weight port target; anything else is an error message
						split = s.split(" ");
						// A record "10 5 25565 srv1." prints as "srv1:25565"; any entry that does
						// not split into four parts, such as an error message, is printed
						// unchanged.
						out += (split.length != 4 ? s : (split[3].endsWith(".") ? split[3].substring(0, split[3].length() - 1) : split[3]) + ":" + split[2]) + "\n";
					}
					out = out.substring(0, out.length() - 1);
					this.txtOutput.setText(out);
				}
				break;
			case TXT:
				records = this.getRecords("TXT", this.txtHost.getText());
				if (records == null) {
					this.txtOutput.setText("No results.");
				} else {
					Arrays.sort(records);
					out = "";
					for (String s : records) {
						out += s + "\n";
					}
					out = out.substring(0, out.length() - 1);
					this.txtOutput.setText(out);
				}
				break;
			case OWN:
				// OWN sends the own-value text as the record type to query for the host.
				records = this.getRecords(this.txtYourOwnValue.getText(), this.txtHost.getText());
				if (records == null) {
					this.txtOutput.setText("No results.");
				} else {
					Arrays.sort(records);
					out = "";
					for (String s : records) {
						out += s + "\n";
					}
					out = out.substring(0, out.length() - 1);
					this.txtOutput.setText(out);
				}
				break;
			}
		} catch (Exception e) {
			// Shows the exception's class and message in place of results.
			this.txtOutput.setText(e.toString());
		}
	}

	/**
	 * Builds the query name as prefix plus host; for the Own preset, whose prefix is null, the
	 * own-value text is used as the prefix with a dot appended if missing, so "_x._tcp" and host
	 * "h" query "_x._tcp.h". Returns null when there is no SRV answer, and a one-element array
	 * holding the message when the lookup throws a NamingException, which callers then display
	 * like a record.
	 */
	public String[] getSRVs(String host, SRVType type) {
		try {
			Attributes attributes = iDirC.getAttributes((type.prefix == null ? (this.txtYourOwnValue.getText().endsWith(".") ? this.txtYourOwnValue.getText() : this.txtYourOwnValue.getText() + ".") : type.prefix) + host, new String[]{
				"SRV"
			});
			Attribute record = attributes.get("SRV");
			if (record == null) {
				return null;
			} else {
				// Copies the values in attribute order; callers do the sorting.
				String[] arr = new String[record.size()];
				for (int i = 0; i < record.size(); i++) {
					arr[i] = record.get(i).toString();
				}
				return arr;
			}
		} catch (NamingException e) {
			return new String[]{
				e.getMessage()
			};
		}
	}

	/**
	 * Queries each type in ALL_TYPES separately, skipping types with no values, and adds a "TYPE:"
	 * header line followed by that type's values sorted as strings. An empty list means nothing
	 * was found; any exception drops the lines gathered so far and returns just its message.
	 */
	public ArrayList<String> getAllRecords(String host) {
		try {
			ArrayList<String> list = new ArrayList<>();
			for (String s : this.ALL_TYPES) {
				Attributes attributes = iDirC.getAttributes(host, new String[]{
					s
				});
				Attribute record = attributes.get(s);
				if (record == null || record.size() == 0) {
					continue;
				}
				list.add(s + ":");
				String[] arr = new String[record.size()];
				for (int i = 0; i < record.size(); i++) {
					arr[i] = record.get(i).toString();
				}
				Arrays.sort(arr);
				for (String item : arr) {
					list.add(item);
				}
			}
			return list;
		} catch (Exception e) {
			ArrayList<String> list = new ArrayList<>();
			list.add(e.getMessage());
			return list;
		}
	}

	/**
	 * Asks for one attribute of the given type; returns null when the answer lacks it, or a
	 * one-element array with the NamingException message, which justDoIt sorts and prints as if it
	 * were a record.
	 */
	public String[] getRecords(String type, String host) {
		try {
			Attributes attributes = iDirC.getAttributes(host, new String[]{
				type
			});
			Attribute record = attributes.get(type);
			if (record == null) {
				return null;
			} else {
				String[] arr = new String[record.size()];
				for (int i = 0; i < record.size(); i++) {
					arr[i] = record.get(i).toString();
				}
				return arr;
			}
		} catch (NamingException e) {
			return new String[]{
				e.getMessage()
			};
		}
	}
}
