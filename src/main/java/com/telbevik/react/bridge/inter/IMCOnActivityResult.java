/*
 * Single-method contract that receives a string of data from the RN side.
 */
package com.telbevik.react.bridge.inter;

public interface IMCOnActivityResult {
    void didReceiveDataFromRN(String data);
}
