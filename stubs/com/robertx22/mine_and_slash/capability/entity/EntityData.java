// Stand-in for Mine and Slash's entity data: level, experience, the unit's stats and the current
// resources. `unit` stays null until Mine and Slash has computed the stats.
package com.robertx22.mine_and_slash.capability.entity;

public class EntityData {
    public int level = 1;
    public int exp;
    public int expRequiredForLevelUp = 100;
    public Unit unit = new Unit();
    private final Resources resources = new Resources();

    public int getLevel() {
        return level;
    }

    public int getExp() {
        return exp;
    }

    public int getExpRequiredForLevelUp() {
        return expRequiredForLevelUp;
    }

    public Unit getUnit() {
        return unit;
    }

    public Resources getResources() {
        return resources;
    }

    public static class StatData {
        public float value;

        public float getValue() {
            return value;
        }
    }

    public static class Unit {
        public boolean bloodMage;
        public final StatData mana = new StatData();
        public final StatData blood = new StatData();
        public final StatData energy = new StatData();
        public final StatData magicShield = new StatData();
        public final StatData health = new StatData();

        public boolean isBloodMage() {
            return bloodMage;
        }

        public StatData manaData() {
            return mana;
        }

        public StatData bloodData() {
            return blood;
        }

        public StatData energyData() {
            return energy;
        }

        public StatData magicShieldData() {
            return magicShield;
        }

        public StatData healthData() {
            return health;
        }
    }

    public static class Resources {
        public float mana;
        public float blood;
        public float energy;
        public float magicShield;
        public float health;

        public float getMana() {
            return mana;
        }

        public float getBlood() {
            return blood;
        }

        public float getEnergy() {
            return energy;
        }

        public float getMagicShield() {
            return magicShield;
        }

        public float getHealth() {
            return health;
        }
    }
}
