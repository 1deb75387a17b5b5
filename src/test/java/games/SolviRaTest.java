package games;

public class SolviRaTest extends MidletJobs {
    String midletClass() {
        return "solviRa.SolviRa";
    }
}
