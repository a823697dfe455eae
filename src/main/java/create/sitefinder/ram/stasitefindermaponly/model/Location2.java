/*
 * Plain mutable holder for one row of the locations table.
 */
package create.sitefinder.ram.stasitefindermaponly.model;

public final class Location2 {

    public int roomId;
    public String roomName;
    public Double latitude;
    public Double longitude;
    public String description;
    public String building;
}
