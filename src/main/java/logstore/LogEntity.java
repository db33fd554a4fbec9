/*
 * Holds one stored log record, one object per LOG_ENTITY row, filled and read by LogEntityDao
 * through the getters and setters.
 */
package logstore;

public class LogEntity {
    /**
     * Null until the row is inserted; LogEntityDao then writes the generated row id here, and a
     * non-null value marks the entity as already keyed.
     */
    public Long entryId;
    public String endPoint;
    public String project;
    public String store;
    public String jsonString;
    /**
     * Boxed so that a missing value maps to SQL NULL rather than zero.
     */
    public Long timestamp;

    public LogEntity(Long id, String endPoint, String project, String store, String jsonString, Long timestamp) {
        this.entryId = id;
        this.endPoint = endPoint;
        this.project = project;
        this.store = store;
        this.jsonString = jsonString;
        this.timestamp = timestamp;
    }

    /**
     * Leaves every field null, including entryId, so inserting it gets a fresh id.
     */
    public LogEntity() {}

    public Long getTimestamp() {
        return this.timestamp;
    }

    public void setTimestamp(Long timestamp) {
        this.timestamp = timestamp;
    }

    public Long getEntryId() {
        return this.entryId;
    }

    public void setEntryId(Long id) {
        this.entryId = id;
    }

    public String getEndPoint() {
        return this.endPoint;
    }

    public void setEndPoint(String endPoint) {
        this.endPoint = endPoint;
    }

    public String getProject() {
        return this.project;
    }

    public void setProject(String project) {
        this.project = project;
    }

    public String getStore() {
        return this.store;
    }

    public void setStore(String store) {
        this.store = store;
    }

    public String getJsonString() {
        return this.jsonString;
    }

    public void setJsonString(String jsonString) {
        this.jsonString = jsonString;
    }
}
