// Stand-in for the U8 channel SDK's product query result (com.u8.sdk.ProductQueryResult): only
// passed along.
package com.u8.sdk;

public class ProductQueryResult {
}
