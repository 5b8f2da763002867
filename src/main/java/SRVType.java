/**
 * SRV service presets prepended to the host; Own uses the typed value.
 */
public enum SRVType {
	Minecraft("_minecraft._tcp."),
	TeamSpeak3("_ts3._udp."),
	TeamSpeakDNS("_tsdns._tcp."),
	SIP("_sip._tcp."),
	Own(null);

	public String prefix;

	SRVType(String prefix) {
		this.prefix = prefix;
	}
}
