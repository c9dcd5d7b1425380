/*
 * Region node with an id, name, parent_code and level_type that nests children of its own type
 * through child, so a whole hierarchy fits in one tree; getChild returns the stored list, which
 * may be null if never set.
 */
package com.dortaza.guchuang.bean;

import java.util.List;

public class CityListEntity {

    private int id;
    private String name;
    private String parent_code;
    private int level_type;
    /**
     * Because child holds nodes of the same type, depth is unbounded; code walking it recursively
     * must handle a null list at each level.
     */
    private List<CityListEntity> child;

    public List<CityListEntity> getChild() {
        return child;
    }

    public int getId() {
        return id;
    }

    public int getLevel_type() {
        return level_type;
    }

    public String getName() {
        return name;
    }

    public String getParent_code() {
        return parent_code;
    }

    public void setChild(List<CityListEntity> child) {
        this.child = child;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLevel_type(int level_type) {
        this.level_type = level_type;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setParent_code(String parent_code) {
        this.parent_code = parent_code;
    }


    /**
     * ProvinceEntity is a non-static inner class, so creating one needs an enclosing
     * CityListEntity, as in outer.new ProvinceEntity(); reflection that expects a plain
     * no-argument constructor cannot create it alone. Its own child list nests ProvinceEntity, not
     * CityListEntity.
     */
    public class ProvinceEntity {

        private int id;
        private String name;
        private String parent_code;
        private int level_type;
        private List<ProvinceEntity> child;

        public void setId(int id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setParent_code(String parent_code) {
            this.parent_code = parent_code;
        }

        public void setLevel_type(int level_type) {
            this.level_type = level_type;
        }

        public void setChild(List<ProvinceEntity> child) {
            this.child = child;
        }

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getParent_code() {
            return parent_code;
        }

        public int getLevel_type() {
            return level_type;
        }

        public List<ProvinceEntity> getChild() {
            return child;
        }

    }
}
