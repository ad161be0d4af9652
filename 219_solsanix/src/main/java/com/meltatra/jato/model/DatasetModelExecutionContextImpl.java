package com.meltatra.jato.model;

/**
 * A page of rows: its first row and how many rows a page holds.
 */
public class DatasetModelExecutionContextImpl extends ModelExecutionContextBase
        implements DatasetModelExecutionContext {

    private final int datasetOffset;
    private final int datasetSize;

    public DatasetModelExecutionContextImpl(String operationName, int datasetOffset, int datasetSize) {
        super(operationName);
        this.datasetOffset = datasetOffset;
        this.datasetSize = datasetSize;
    }

    public int getDatasetOffset() {
        return datasetOffset;
    }

    public int getDatasetSize() {
        return datasetSize;
    }

    /**
     * The first row of the page the context asks for: never below 0, and past the model's
     * last row the first row of its last page.
     */
    public static int calculatePaginationOffset(DatasetModel model, DatasetModelExecutionContext context)
            throws ModelControlException {
        int offset = Math.max(0, context.getDatasetOffset());
        int size = model.getSize();
        if (offset >= size && size > 0) {
            int pageSize = Math.max(1, context.getDatasetSize());
            offset = ((size - 1) / pageSize) * pageSize;
        }
        return offset;
    }
}
