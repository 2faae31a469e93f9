// Stand-in for an ironSource placement: its name, reward name and reward amount.
package c.e.d.t1;

public class n {
    private final String name;
    private final String rewardName;
    private final int rewardAmount;

    public n(String name, String rewardName, int rewardAmount) {
        this.name = name;
        this.rewardName = rewardName;
        this.rewardAmount = rewardAmount;
    }

    public String c() {
        return name;
    }

    public int d() {
        return rewardAmount;
    }

    public String e() {
        return rewardName;
    }

    @Override
    public String toString() {
        return name + " " + rewardName + " " + rewardAmount;
    }
}
