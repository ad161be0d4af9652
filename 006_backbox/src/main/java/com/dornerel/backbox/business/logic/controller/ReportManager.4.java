package com.dornerel.backbox.business.logic.controller;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import org.springframework.stereotype.Service;
import org.thymeleaf.context.Context;

@Service
public class ReportManager {

	/**
	 * This methods prepares the set of data (labels and values) needed to creeate console
	 * graphs in the U/I and adds them to the provided context
	 * 
	 * @param ctx               The context to which the data to render the graphs is
	 *                          added
	 * @param positionPostFix   A unique postfix (order number) to make each graph on the
	 *                          console unique
	 * @param graphData         The data to be used for the graphs
	 * @param isStatusColors    Whether colors based status should be used for the graph
	 * 							background colors or not.
	 */
	private void addGraphDataToContext(final Context ctx, final String positionPostFix,
									   final Map<String, List<String>> graphData, final boolean isStatusColors) {
		// Nothing is set on the context in this case, so the template gets no variables for this
		// postfix.
		if (ctx == null || positionPostFix == null || "".equals(positionPostFix)) {
			return;
		}

		/* Graph Labels */
		StringBuilder graphLabels = new StringBuilder();
		StringBuilder graphDataPoints = new StringBuilder();

		graphLabels.append("[");
		graphDataPoints.append("[");

		Set<String> keySet = graphData.keySet();
		for (String mapKey : keySet) {
			graphLabels.append("\"").append(mapKey).append("\"").append(",");

			// Each data point is the size of the key's list, so the graph counts entries rather
			// than using their values.
			graphDataPoints.append(graphData.get(mapKey).size()).append(",");
		}

		// This drops the trailing comma. A length of 1 means only "[" is present, so an empty map
		// renders as "[]".
		if (graphLabels.length() > 1) {
			graphLabels.setLength(graphLabels.length() - 1);
		}

		if (graphDataPoints.length() > 1) {
			graphDataPoints.setLength(graphDataPoints.length() - 1);
		}

		graphLabels.append("]");
		graphDataPoints.append("]");

		// Variable names are the base name plus the postfix, e.g. "graph_labels" + "2" gives
		// "graph_labels2".
		ctx.setVariable("graph_labels" + positionPostFix, graphLabels.toString());
		ctx.setVariable("graph_data" + positionPostFix, graphDataPoints.toString());

		/* Graph Background Colors */
		StringBuilder graphBackgroundColors = new StringBuilder();
		graphBackgroundColors.append("[");

		// The color array holds one entry per key, in the same order as the key set. Index i
		// colors label i only because the set is iterated the same way both times.
		String[] colors = generateGraphBackgroundColors(keySet, isStatusColors);

		for (String backgroundColor : colors) {
			graphBackgroundColors.append("\"").append(backgroundColor).append("\"").append(",");
		}

		if (graphBackgroundColors.length() > 1) {
			graphBackgroundColors.setLength(graphBackgroundColors.length() - 1);
		}

		graphBackgroundColors.append("]");

		ctx.setVariable("graph_background_colors" + positionPostFix, graphBackgroundColors.toString());

		/* Graph Hover Colors */
		StringBuilder graphHoverColors = new StringBuilder();
		graphHoverColors.append("[");

		String[] hoverColors = generateGraphHoverColors(colors);

		for (String hoverColor : hoverColors) {
			graphHoverColors.append("\"").append(hoverColor).append("\"").append(",");
		}

		if (graphHoverColors.length() > 1) {
			graphHoverColors.setLength(graphHoverColors.length() - 1);
		}

		graphHoverColors.append("]");

		ctx.setVariable("graph_hover_colors" + positionPostFix, graphHoverColors.toString());
	}

	/**
	 * Generates background colors for graph based on the data set map keys. Colors are
	 * randomly generated if isStatusColors is false otherwise they are based on keys
	 * 
	 * @param keys           Keys from the graph data maps
	 * @param isStatusColors Whether colors based status should be used for the graph
	 * 						 background colors or not.
	 * @return Color based on graph data keys
	 * */
	private String[] generateGraphBackgroundColors(final Set<String> keys,
												   final boolean isStatusColors) {
		if (keys == null || keys.size() <= 0) {
			return new String[0];
		}

		if (isStatusColors) {
			List<String> backgroundColors = new ArrayList<>();

			for (String key : keys) {
				// Keys match regardless of case.
				if ("Failure".equalsIgnoreCase(key) || "Disconnected".equalsIgnoreCase(key)) {
					backgroundColors.add("#C93636");
				} else if ("Suspect".equalsIgnoreCase(key)) {
					backgroundColors.add("#F7A54A");
				} else if ("Success".equalsIgnoreCase(key) || "Connected".equalsIgnoreCase(key)) {
					backgroundColors.add("#2D8E2D");
				} else {
					// Keys that are not recognised share the failure red.
					backgroundColors.add("#C93636");
				}
			}

			return backgroundColors.toArray(new String[backgroundColors.size()]);
		} else {
			String[] backgroundColors = new String[keys.size()];
			Random rand = new Random();

			for (int i = 0; i < keys.size(); i++) {
				// nextInt(255) yields 0..254, so a channel never exceeds FE. %02X always gives two
				// uppercase digits, so each color matches the hover pattern.
				backgroundColors[i] = "#" + String.format("%02X", rand.nextInt(255))
						+ String.format("%02X", rand.nextInt(255)) + String.format("%02X", rand.nextInt(255));
			}

			return backgroundColors;
		}
	}

	/**
	 * Generates hover background colors for graph based on the background colors provided.
	 * Hover colors are the background colors with each channel shifted by a fixed amount.
	 * 
	 * @param originalColors The original set of background colors
	 * @return the hover colors, shifted versions of the originalColors
	 * */
	private String[] generateGraphHoverColors(final String[] originalColors) {
		if (originalColors == null || originalColors.length == 0) {
			return new String[0];
		}

		String[] hoverColors = new String[originalColors.length];

		Random rand = new Random();

		for (int i = 0; i < originalColors.length; i++) {
			final String color = originalColors[i];

			/*
			 * If valid color, shift this otherwise generate a new random one to avoid
			 * any failures
			 */
			if (color != null && color.matches("^#[0-9A-Fa-f]{6}$")) {
				int r = Integer.parseInt(color.substring(1, 3), 16);
				int g = Integer.parseInt(color.substring(3, 5), 16);
				int b = Integer.parseInt(color.substring(5, 7), 16);

				int colorShadeFactor = 25;
				// Subtracting 25 darkens a channel. Channels below 25 get 25 added instead, so
				// every result stays in 0..255. For example, #C93636 becomes #B01D1D.
				r = r >= colorShadeFactor ? r - colorShadeFactor : r + colorShadeFactor;
				g = g >= colorShadeFactor ? g - colorShadeFactor : g + colorShadeFactor;
				b = b >= colorShadeFactor ? b - colorShadeFactor : b + colorShadeFactor;

				hoverColors[i] = "#" + String.format("%02X", r) + String.format("%02X", g) + String.format("%02X", b);
			} else {
				// A color that is not valid gets an unrelated random hover color instead of a
				// shifted one.
				hoverColors[i] = "#" + String.format("%02X", rand.nextInt(255))
						+ String.format("%02X", rand.nextInt(255)) + String.format("%02X", rand.nextInt(255));
			}
		}

		return hoverColors;
	}

}
