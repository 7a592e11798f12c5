// Stand-in for the UC game SDK's order result (event 7); this stand-in never completes a payment.
package cn.gundam.sdk.shell.open;

public class OrderInfo {
}
