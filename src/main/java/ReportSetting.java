/**
 * Holds one chart's title, axis labels, report type and selected flag. Both copy methods build new
 * objects carrying the same values, and getProperties exports the labels and flag as a Properties
 * map.
 */
public class ReportSetting {
	private String title = null;
	private String xLabel = null;
	private String yLabel = null;
	private int reportType = 1;
	private boolean isSelected = true;

	public ReportSetting(String title, String xLabel, String yLabel, int reportType, boolean isSelected) {
		this.title = title;
		this.xLabel = xLabel;
		this.yLabel = yLabel;
		this.reportType = reportType;
		this.isSelected = isSelected;
	}

	public ReportSetting copy() {
		return new ReportSetting(title, xLabel, yLabel, reportType, isSelected);
	}
	
	/**
	 * The new array has the same length. A null array or a null element throws
	 * NullPointerException.
	 */
	public static ReportSetting[] copy(ReportSetting[] settings) {
		int max = settings.length;
		
		ReportSetting[] newSettings = new ReportSetting[max];
		
		for (int i = 0; i < max; i++) {
			newSettings[i] =
				new ReportSetting(
					settings[i].getTitle(),
					settings[i].getXLabel(),
					settings[i].getYLabel(),
					settings[i].getReportType(),
					settings[i].isSelected());
		}
		
		return newSettings;
	}

	public boolean isSelected() {
		return isSelected;
	}
	
	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}
	
	public String getTitle() {
		return title;
	}
	
	public void setTitle (String title) {
		this.title = title;
	}
	
	public String getXLabel() {
		return xLabel;
	}
	
	public void setXLabel (String label) {
		xLabel = label;
	}
	
	public String getYLabel() {
		return yLabel;
	}
	
	public void setYLabel (String label) {
		yLabel = label;
	}
	
	public int getReportType() {
		return reportType;
	}
	
	/**
	 * reportType is not exported. Properties rejects null values, so a null title gives empty
	 * properties, and a null YLabel leaves only Title and XLabel.
	 */
	public java.util.Properties getProperties() {
		java.util.Properties properties = new java.util.Properties();
		
		try {
			properties.setProperty("Title", title);
			properties.setProperty("XLabel", xLabel);
			properties.setProperty("YLabel", yLabel);
			
			if (isSelected) {
				properties.setProperty("Selected", "true");
			}
			else {
				properties.setProperty("Selected", "false");
			}
		}
		catch (Exception e) {}
		
		return properties;
	}

}
