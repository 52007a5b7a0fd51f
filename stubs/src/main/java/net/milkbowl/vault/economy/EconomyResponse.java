// Stand-in of the Vault API (stubs/, not shipped): only the members that OneShot calls, with real signatures.
package net.milkbowl.vault.economy;

public class EconomyResponse {
	public final double amount;
	public final double balance;

	public EconomyResponse(double amount, double balance) {
		this.amount = amount;
		this.balance = balance;
	}
}
