// Stand-in for the U8 channel SDK's single-pay order (com.u8.sdk.U8Order): only passed along.
package com.u8.sdk;

public class U8Order {
}
