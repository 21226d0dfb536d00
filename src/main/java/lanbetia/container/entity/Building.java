/*
 * Three-level tree of a building, its floors and the machines on each floor, where each level
 * carries its own code and name strings. Every list is stored and returned as the same reference,
 * so a change made through a getter's list changes the holder, and a list that was never set is
 * null.
 */
package lanbetia.container.entity;

import java.util.List;

public class Building {
    private String code;
    private String name;
    private List<Floor> floor;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Returns the stored list itself, or null if setFloor was never called.
     */
    public List<Floor> getFloor() {
        return floor;
    }

    public void setFloor(List<Floor> floor) {
        this.floor = floor;
    }

    /**
     * One floor: a code, a name, an int order and the machines on it.
     */
    public static class Floor {
        private String code;
        private String name;
        /**
         * Defaults to 0 and is only a stored number; nothing in this class sorts floors by it.
         */
        private int order;
        private List<Machine> machine;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getOrder() {
            return order;
        }

        public void setOrder(int order) {
            this.order = order;
        }

        public List<Machine> getMachine() {
            return machine;
        }

        public void setMachine(List<Machine> machine) {
            this.machine = machine;
        }
    }

    /**
     * Leaf of the tree: a machine with a code, a name, a type name and an attribute, all kept as
     * strings.
     */
    public static class Machine {
        private String code;
        private String name;
        private String machineTypeName;
        /**
         * A free-form string that no code here parses or checks.
         */
        private String attribute;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getMachineTypeName() {
            return machineTypeName;
        }

        public void setMachineTypeName(String machineTypeName) {
            this.machineTypeName = machineTypeName;
        }

        public String getAttribute() {
            return attribute;
        }

        public void setAttribute(String attribute) {
            this.attribute = attribute;
        }
    }
}
