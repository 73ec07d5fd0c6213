package app.client.api.model;

/**
 * The request of the favourite tasks (commands 128-131): the same body as the history tasks'
 * [RecordBase], which kind of record list to work on.
 */
public class FileRecordBase extends RecordBase {
}
