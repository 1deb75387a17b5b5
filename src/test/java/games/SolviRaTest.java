/*
 * Runs every inherited test against the SolviRa MIDlet class named below.
 */
package games;

public class SolviRaTest extends MidletTestBase {
    String midletClass() {
        return "solviRa.SolviRa";
    }
}
