/**
 * Lookup modes listed in the window; OWN queries a user-typed record type.
 */
public enum LookupType {
	ALL,
	PTR,
	A,
	AAAA,
	CNAME,
	MX,
	NAPTR,
	NS,
	SOA,
	SRV,
	TXT,
	OWN
}
